package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.util.Texts;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Aplica la habilidad de raza: efectos al que la usa, a los aliados cercanos si es en
 * área y a los enemigos dentro del radio.
 */
public final class AbilityService {

    /** 3 segundos de runa visible. */
    private static final int RUNA_TICKS = 60;

    private AbilityService() {}

    /** Ticks que faltan para poder usarla otra vez. */
    public static long remainingTicks(ServerPlayer player) {
        return Math.max(0, RaceService.data(player).abilityReadyAt() - player.level().getGameTime());
    }

    public static void use(ServerPlayer player) {
        if (!PaoConfig.INSTANCE.abilitiesEnabled.get()) {
            player.displayClientMessage(
                    Component.translatable("message.paorazas.abilities_disabled")
                            .withStyle(ChatFormatting.GRAY), true);
            return;
        }

        Race race = RaceService.raceOf(player);
        if (race == null || race.ability().isEmpty()) {
            return;
        }
        RaceAbility ability = race.ability().get();

        if (!RaceService.abilityUnlocked(player)) {
            player.displayClientMessage(
                    Component.translatable("message.paorazas.ability_locked")
                            .withStyle(ChatFormatting.GRAY), true);
            return;
        }

        boolean enArea = ability.enArea() && RaceService.abilityAreaUnlocked(player);

        long remaining = remainingTicks(player);
        if (remaining > 0) {
            long seconds = (remaining + 19) / 20;
            player.displayClientMessage(
                    Component.translatable("message.paorazas.ability_cooldown", seconds)
                            .withStyle(ChatFormatting.GRAY), true);
            return;
        }

        Component nombre = Texts.abilityName(
                RaceService.data(player).race().orElseThrow(), ability);

        // 1) La runa se muestra a él y a todo el que lo esté siguiendo.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new ModNetwork.RunaActivada(player.getId(), RUNA_TICKS, race.color()));

        // 2) Efectos propios y, si es en área, a los aliados cercanos.
        aplicar(player, ability, true);
        List<ServerPlayer> aliados = enArea ? aliadosCerca(player, ability) : List.of();
        for (ServerPlayer aliado : aliados) {
            aplicar(aliado, ability, false);
            aliado.displayClientMessage(
                    Component.translatable("message.paorazas.ability_received",
                            player.getDisplayName(), nombre).withStyle(ChatFormatting.AQUA), true);
        }
        int alcanzados = aliados.size();

        // 3) El cooldown arranca con la activación.
        long cooldown = Math.round(ability.cooldownTicks() * PaoConfig.INSTANCE.abilityCooldownScale.get());
        long readyAt = player.level().getGameTime() + cooldown;
        player.setData(ModAttachments.RACE.get(), RaceService.data(player).withAbilityReadyAt(readyAt));

        player.displayClientMessage((enArea
                ? Component.translatable("message.paorazas.ability_used_area", nombre, alcanzados)
                : Component.translatable("message.paorazas.ability_used", nombre))
                .withStyle(ChatFormatting.AQUA), true);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE,
                SoundSource.PLAYERS, enArea ? 1.0F : 0.5F, 1.6F);

        // Nube de partículas con al menos 2 bloques de radio.
        ability.particle().ifPresent(id -> nube(player, id, Math.max(ability.radius(), 2)));

        golpearEnemigos(player, ability);

        // Sincroniza el nuevo cooldown con el cliente.
        ModNetwork.syncPlayer(player);
    }

    /** Nube de partículas alrededor del jugador; ignora tipos que no sean opciones simples. */
    private static void nube(ServerPlayer player, String id, double radio) {
        ParticleType<?> tipo = BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.parse(id));
        if (!(tipo instanceof ParticleOptions opciones)) {
            return;
        }
        int cantidad = (int) (radio * radio * 6);
        player.serverLevel().sendParticles(opciones,
                player.getX(), player.getY() + 1.0, player.getZ(), cantidad, radio, 1.0, radio, 0.01);
    }

    /** Aplica los efectos de enemigo a los enemigos dentro del radio, atribuidos al jugador. */
    private static void golpearEnemigos(ServerPlayer player, RaceAbility ability) {
        if (ability.enemyEffects().isEmpty() || ability.radius() <= 0) {
            return;
        }
        double radio = ability.radius();
        List<LivingEntity> enemigos = player.level().getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(radio),
                otro -> otro.isAlive() && otro.distanceToSqr(player) <= radio * radio
                        && esEnemigo(player, otro));
        for (LivingEntity enemigo : enemigos) {
            for (RaceAbility.EffectEntry entry : ability.enemyEffects()) {
                MobEffectInstance efecto = new MobEffectInstance(entry.effect(),
                        entry.durationSeconds() * 20, entry.amplifier(), false, true, true);
                if (enemigo.canBeAffected(efecto)) {
                    enemigo.addEffect(efecto, player);
                } else if (entry.effect().equals(MobEffects.POISON)) {
                    // A quien el veneno no le afecta se le aplica wither.
                    enemigo.addEffect(new MobEffectInstance(MobEffects.WITHER,
                            entry.durationSeconds() * 20, entry.amplifier(), false, true, true), player);
                }
            }
        }
    }

    /** Mobs que tienen al jugador de objetivo, o enemigos no aliados. Nunca jugadores. */
    private static boolean esEnemigo(ServerPlayer player, LivingEntity otro) {
        if (otro instanceof Player) {
            return false;
        }
        if (otro instanceof Mob mob && mob.getTarget() == player) {
            return true;
        }
        return otro instanceof Enemy && !otro.isAlliedTo(player);
    }

    private static void aplicar(ServerPlayer destino, RaceAbility ability, boolean esElQueLaUso) {
        for (RaceAbility.EffectEntry entry : ability.effects()) {
            // Entradas solo para quien la usó.
            if (entry.selfOnly() && !esElQueLaUso) {
                continue;
            }
            // Entradas que solo se aplican por debajo de cierta altura.
            if (entry.belowY().isPresent() && destino.getY() >= entry.belowY().get()) {
                continue;
            }
            // Sin partículas, con icono.
            destino.addEffect(new MobEffectInstance(entry.effect(), entry.durationSeconds() * 20,
                    entry.amplifier(), false, false, true));
        }
    }

    /** Jugadores vivos, no espectadores y aliados dentro del radio. Nunca el propio jugador. */
    private static List<ServerPlayer> aliadosCerca(ServerPlayer player, RaceAbility ability) {
        double radio = ability.radius();
        return player.level().getEntitiesOfClass(ServerPlayer.class,
                player.getBoundingBox().inflate(radio),
                otro -> otro != player && otro.isAlive() && !otro.isSpectator()
                        && otro.distanceToSqr(player) <= radio * radio
                        && esAliado(player, otro));
    }

    private static boolean esAliado(ServerPlayer uno, ServerPlayer otro) {
        // Sin respetar equipos, o sin equipo, cualquiera cuenta como aliado.
        if (PaoConfig.INSTANCE.abilityRespectTeams.get() && uno.getTeam() != null) {
            return uno.isAlliedTo(otro);
        }
        return true;
    }
}
