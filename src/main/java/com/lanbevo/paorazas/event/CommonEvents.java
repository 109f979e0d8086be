package com.lanbevo.paorazas.event;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.mission.MissionService;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.race.ModEffects;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.race.RaceTraits;
import com.lanbevo.paorazas.skill.SkillManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Efectos de combate, clima y movimiento según la raza y los efectos del jugador.
 *
 * <ul>
 *   <li>{@code fire_immune} anula el daño de {@code #minecraft:is_fire}.</li>
 *   <li>{@code sun_burn} prende al jugador a la intemperie de día; con casco,
 *       en cambio, lo desgasta.</li>
 *   <li>{@code waterDamagePerSecond} daña en el agua, o bajo la lluvia sin
 *       casco. Se evita con {@code piel_marina} activa.</li>
 * </ul>
 *
 * Los rasgos se aplican una vez por segundo.
 */
@EventBusSubscriber(modid = PaoRazas.MODID)
public final class CommonEvents {

    private static final int ENREDADERA_TICKS = 100;
    private static final int EFFECT_DURATION = 60;
    private static final int BRASA_SEGUNDOS_BASE = 4;
    private static final int BRASA_SEGUNDOS_POR_NIVEL = 2;
    private static final int PONZONA_SEGUNDOS_BASE = 5;
    private static final int PONZONA_SEGUNDOS_POR_NIVEL = 2;
    private static final float SED_BASE = 0.2F;
    private static final float SED_POR_NIVEL = 0.1F;
    private static final double TREPA_VELOCIDAD = 0.16;
    private static final int RETALIAR_SEGUNDOS = 3;
    private static final int SANGRADO_SEGUNDOS = 3;
    private static final int SOL_FUEGO_TICKS = 40;
    private static final int SOL_DESGASTE_TICKS = 120;
    private static final int SEGADOR_WITHER_SEGUNDOS = 4;
    private static final int ASCUAS_FUEGO_SEGUNDOS = 5;
    private static final int COLMILLO_VENENO_SEGUNDOS = 5;
    private static final int GLOWING_SEGUNDOS = 10;
    private static final String LIBRO_GUIA = "give @s patchouli:guide_book[patchouli:book=\"paorazas:guia\"]";

    private CommonEvents() {
    }

    /** Datos del servidor primero: el resto resuelve la raza contra ellos. */
    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new RaceManager());
        event.addListener(new SkillManager());
        event.addListener(new MissionManager());
        event.addListener(new OficioManager());
    }

    /** Sync completo de datos tras cargar o recargar los datapacks. */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        event.getRelevantPlayers().forEach(player -> {
            ModNetwork.syncRaces(player);
            ModNetwork.syncSkills(player);
            ModNetwork.syncMissions(player);
            ModNetwork.syncOficios(player);
            RaceService.refresh(player);
            MissionService.ensureQueue(player);
        });
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ModNetwork.syncRaces(player);
        ModNetwork.syncSkills(player);
        ModNetwork.syncMissions(player);
        ModNetwork.syncOficios(player);
        RaceService.refresh(player);
        MissionService.ensureQueue(player);
        ModNetwork.syncRaceTable(player.getServer());
        // Selección al entrar sin raza, si la config lo pide.
        if (!RaceService.hasRace(player)
                && (PaoConfig.INSTANCE.selectInitRace.get() || PaoConfig.INSTANCE.lockUntilChosen.get())) {
            ModNetwork.openSelection(player);
        }
        // Libro guía solo en la primera entrada y si Patchouli está cargado.
        if (PaoConfig.INSTANCE.giveGuideOnJoin.get()
                && ModList.get().isLoaded("patchouli")
                && player.getStats().getValue(Stats.CUSTOM.get(Stats.LEAVE_GAME)) == 0) {
            player.getServer().getCommands().performPrefixedCommand(
                    player.createCommandSourceStack().withPermission(Commands.LEVEL_GAMEMASTERS)
                            .withSuppressedOutput(),
                    LIBRO_GUIA);
        }
    }

    /** Quien se desconecta sale del estado de red y de la tabla de razas. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ModNetwork.olvidar(player.getUUID());
        // Después del olvido, para que quien se va ya no cuente en la tabla.
        ModNetwork.syncRaceTable(player.getServer());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) RaceService.refresh(player);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) RaceService.refresh(player);
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        tickMovimiento(player);  // todos los ticks
        // El sync pendiente se suelta cada SYNC_INTERVAL ticks.
        if (player instanceof ServerPlayer sp && sp.tickCount % SYNC_INTERVAL == 0) {
            ModNetwork.flushSyncPendiente(sp);
        }
        // Rasgos una vez por segundo.
        if (player.tickCount % TRAIT_INTERVAL != 0) return;
        Race race = RaceService.raceOf(player);
        if (race == null) return;
        applyTraits(player, RaceService.effectiveTraits(player));
    }

    /** Cada cuántos ticks se aplican los rasgos; los efectos duran más para no cortarse. */
    private static final int TRAIT_INTERVAL = 20;
    /** Cada cuántos ticks se suelta el sync pendiente. */
    private static final int SYNC_INTERVAL = 10;

    private static final int QUEMA_ARMADURA = 3;

    private static final EquipmentSlot[] ARMADURA = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private static void applyTraits(Player player, RaceTraits traits) {
        traits.permanentResistance().ifPresent(level -> player.addEffect(new MobEffectInstance(
                MobEffects.DAMAGE_RESISTANCE, EFFECT_DURATION, level, true, false, false)));
        if (traits.sunBurn() && player.level().isDay()
                && !player.isInWaterRainOrBubble()
                && player.level().canSeeSky(player.blockPosition().above())) {
            quemarAlSol(player);
        }
        // Visión nocturna por debajo de cierta altura.
        traits.nightVisionBelowY().ifPresent(y -> {
            if (player.getY() < y) {
                player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION,
                        EFFECT_DURATION * 4, 0, true, false, false));
            }
        });
        if (traits.conduitInWater() && player.isUnderWater()) {
            player.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, EFFECT_DURATION, 0, true, false, false));
        }
        if (traits.waterBreathing() && player.isInWater()) {
            player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, EFFECT_DURATION, 0, true, false, false));
        }
        // Regeneración solo mientras falte salud.
        traits.regenerationAmplifier().ifPresent(amplifier -> {
            if (player.getHealth() < player.getMaxHealth()) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, EFFECT_DURATION, amplifier, true, false, false));
            }
        });
        // Fuerza con la salud por debajo del umbral.
        traits.strengthBelowHealthPct().ifPresent(pct -> {
            if (player.getHealth() <= player.getMaxHealth() * pct) {
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, EFFECT_DURATION,
                        traits.strengthAmplifier(), true, false, false));
            }
        });
        if (traits.waterDamagePerSecond() > 0f
                && !player.hasEffect(ModEffects.PIEL_MARINA)
                && (player.isInWater() || (player.isInWaterOrRain() && player.getItemBySlot(EquipmentSlot.HEAD).isEmpty()))) {
            player.hurt(player.damageSources().generic(), traits.waterDamagePerSecond());
        }
        // Gasto de hambre extra sobre el normal.
        if (traits.extraExhaustionPerSecond() > 0f) {
            player.causeFoodExhaustion(traits.extraExhaustionPerSecond());
        }
        // Lentitud con más armadura que el umbral.
        traits.slowAboveArmor().ifPresent(threshold -> {
            if (player.getArmorValue() > threshold) {
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                        EFFECT_DURATION, 0, true, false, true));
            }
        });
        // Armadura prohibida: debilidad y lentitud; si quema, gasta durabilidad cada segundo.
        if (!traits.forbiddenArmor().isEmpty()) {
            boolean wearing = false;
            for (EquipmentSlot slot : ARMADURA) {
                ItemStack stack = player.getItemBySlot(slot);
                if (!traits.forbiddenArmor().contains(stack.getItem())) continue;
                wearing = true;
                if (traits.forbiddenArmorBurns()) stack.hurtAndBreak(QUEMA_ARMADURA, player, slot);
            }
            if (wearing) {
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, EFFECT_DURATION, 0, true, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, EFFECT_DURATION, 0, true, false, true));
            }
        }
    }

    /**
     * {@code fire_immune} cancela todo daño de {@code #minecraft:is_fire}.
     * Después se resuelven la guardia y las respuestas al atacante.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (RaceService.raceOf(player) != null
                && RaceService.effectiveTraits(player).fireImmune()
                && event.getSource().is(DamageTypeTags.IS_FIRE)) {
            event.setCanceled(true);
            return;
        }
        // Primero la guardia: el golpe que para no provoca respuestas.
        if (aguantarGolpe(player, event)) return;
        quemarAlQuePega(player, event);
        envenenarAlQuePega(player, event);
        retaliarAlQuePega(player, event);
        if (event.getSource().getEntity() instanceof LivingEntity agresor) {
            enredar(player, agresor);
        }
    }

    /**
     * Rasgo de represalia: con cierta probabilidad, el atacante cuerpo a cuerpo
     * recibe wither o veneno. Si es inmune al veneno, recibe wither.
     */
    private static void retaliarAlQuePega(Player player, LivingIncomingDamageEvent event) {
        if (player.level().isClientSide || RaceService.raceOf(player) == null) return;
        RaceTraits traits = RaceService.effectiveTraits(player);
        if (traits.retaliateChance() <= 0f) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity atacante)) return;
        if (event.getSource().getDirectEntity() != atacante) return;
        if (player.getRandom().nextFloat() >= traits.retaliateChance()) return;

        MobEffectInstance efecto = new MobEffectInstance(traits.retaliateWither() ? MobEffects.WITHER : MobEffects.POISON,
                RETALIAR_SEGUNDOS * 20, 0, false, false, true);
        if (atacante.canBeAffected(efecto)) {
            atacante.addEffect(efecto);
        } else if (!traits.retaliateWither()) {
            atacante.addEffect(new MobEffectInstance(MobEffects.WITHER, RETALIAR_SEGUNDOS * 20, 0, false, false, true));
        }
    }

    /**
     * Consume una carga de {@code enredar} y deja a la víctima enredada:
     * enredadera, wither y frenada en seco.
     */
    private static void enredar(Player player, LivingEntity victima) {
        if (player.level().isClientSide || victima == player || !player.hasEffect(ModEffects.ENREDAR)) return;
        MobEffectInstance cargas = player.getEffect(ModEffects.ENREDAR);
        int quedan = cargas.getAmplifier();
        player.removeEffect(ModEffects.ENREDAR);
        if (quedan > 0) {
            player.addEffect(new MobEffectInstance(ModEffects.ENREDAR, cargas.getDuration(), quedan - 1, false, false, true));
        }
        victima.addEffect(new MobEffectInstance(ModEffects.ENREDADERA, ENREDADERA_TICKS, 0, false, false, true));
        victima.addEffect(new MobEffectInstance(MobEffects.WITHER, ENREDADERA_TICKS, 0, false, false, true));
        victima.setDeltaMovement(0.0, victima.getDeltaMovement().y, 0.0);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(victima,
                new ModNetwork.Enredado(victima.getId(), ENREDADERA_TICKS));
        player.level().playSound(null, victima.blockPosition(), SoundEvents.VINE_PLACE, SoundSource.PLAYERS, 0.9f, 0.8f);
    }

    /**
     * {@code brasa}: prende al atacante cuerpo a cuerpo. No cuenta el daño de
     * fuego ni los atacantes inmunes al fuego.
     */
    private static void quemarAlQuePega(Player player, LivingIncomingDamageEvent event) {
        if (player.level().isClientSide || !player.hasEffect(ModEffects.BRASA)) return;
        if (event.getSource().is(DamageTypeTags.IS_FIRE)) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity atacante)) return;
        if (event.getSource().getDirectEntity() != atacante) return; // solo cuerpo a cuerpo
        if (atacante.fireImmune()) return;

        MobEffectInstance brasa = player.getEffect(ModEffects.BRASA);
        int segundos = BRASA_SEGUNDOS_BASE + BRASA_SEGUNDOS_POR_NIVEL * brasa.getAmplifier();
        // Se fija, no se acumula.
        if (atacante.getRemainingFireTicks() < segundos * 20) atacante.setRemainingFireTicks(segundos * 20);
    }

    /**
     * {@code ponzona}: envenena al atacante cuerpo a cuerpo; si es inmune al
     * veneno, recibe wither.
     */
    private static void envenenarAlQuePega(Player player, LivingIncomingDamageEvent event) {
        if (player.level().isClientSide || !player.hasEffect(ModEffects.PONZONA)) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity atacante)) return;
        if (event.getSource().getDirectEntity() != atacante) return;

        MobEffectInstance ponzona = player.getEffect(ModEffects.PONZONA);
        int segundos = PONZONA_SEGUNDOS_BASE + PONZONA_SEGUNDOS_POR_NIVEL * ponzona.getAmplifier();
        MobEffectInstance veneno = new MobEffectInstance(MobEffects.POISON, segundos * 20, 0, false, false, true);
        if (atacante.canBeAffected(veneno)) {
            atacante.addEffect(veneno);
        } else {
            atacante.addEffect(new MobEffectInstance(MobEffects.WITHER, segundos * 20, 0, false, false, true));
        }
    }

    /**
     * Daño hecho por un jugador: enredo, efectos de golpe propio y
     * {@code sed}, que cura una parte del daño final.
     */
    @SubscribeEvent
    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        enredar(player, event.getEntity());
        golpesPropios(player, event);
        if (player.level().isClientSide || !player.hasEffect(ModEffects.SED)) return;
        if (!esGolpePropio(player, event.getSource())) return;
        float hecho = event.getNewDamage(); // tras resistencias
        if (hecho <= 0f) return;

        MobEffectInstance sed = player.getEffect(ModEffects.SED);
        float parte = SED_BASE + SED_POR_NIVEL * sed.getAmplifier(); // 0.2 · 0.3 / hit
        player.heal(hecho * parte);
    }

    /** Golpe propio: directo del jugador o de un proyectil. */
    private static boolean esGolpePropio(Player player, DamageSource fuente) {
        Entity directo = fuente.getDirectEntity();
        return directo == player || directo instanceof Projectile;
    }

    /**
     * Efectos que se aplican a la víctima de un golpe propio. Ascuas, colmillo
     * y segador consumen una carga por golpe.
     */
    private static void golpesPropios(Player player, LivingDamageEvent.Post event) {
        if (player.level().isClientSide || event.getEntity() == player) return;
        if (!esGolpePropio(player, event.getSource())) return;
        LivingEntity victima = event.getEntity();

        if (player.hasEffect(ModEffects.ASCUAS) && !victima.fireImmune()) {
            MobEffectInstance ascuas = player.getEffect(ModEffects.ASCUAS);
            int quedan = ascuas.getAmplifier();
            player.removeEffect(ModEffects.ASCUAS);
            if (quedan > 0) {
                player.addEffect(new MobEffectInstance(ModEffects.ASCUAS, ascuas.getDuration(), quedan - 1, false, false, true));
            }
            if (victima.getRemainingFireTicks() < ASCUAS_FUEGO_SEGUNDOS * 20) victima.setRemainingFireTicks(ASCUAS_FUEGO_SEGUNDOS * 20);
        }

        if (player.hasEffect(ModEffects.COLMILLO)) {
            MobEffectInstance colmillo = player.getEffect(ModEffects.COLMILLO);
            int quedan = colmillo.getAmplifier();
            player.removeEffect(ModEffects.COLMILLO);
            if (quedan > 0) {
                player.addEffect(new MobEffectInstance(ModEffects.COLMILLO, colmillo.getDuration(), quedan - 1, false, false, true));
            }
            // Wither si la víctima es inmune al veneno.
            MobEffectInstance veneno = new MobEffectInstance(MobEffects.POISON, COLMILLO_VENENO_SEGUNDOS * 20, 0, false, false, true);
            victima.addEffect(victima.canBeAffected(veneno)
                    ? veneno : new MobEffectInstance(MobEffects.WITHER, COLMILLO_VENENO_SEGUNDOS * 20, 0, false, false, true));
        }

        if (player.hasEffect(ModEffects.SEGADOR)) {
            MobEffectInstance segador = player.getEffect(ModEffects.SEGADOR);
            int quedan = segador.getAmplifier();
            player.removeEffect(ModEffects.SEGADOR);
            if (quedan > 0) {
                player.addEffect(new MobEffectInstance(ModEffects.SEGADOR, segador.getDuration(), quedan - 1, false, false, true));
            }
            victima.addEffect(new MobEffectInstance(MobEffects.WITHER, SEGADOR_WITHER_SEGUNDOS * 20, 0, false, false, true));
        }

        if (player.hasEffect(ModEffects.FRENESI)) {
            victima.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOWING_SEGUNDOS * 20, 0, false, false, true));
        }

        RaceTraits traits = RaceService.raceOf(player) == null
                ? RaceTraits.NONE : RaceService.effectiveTraits(player);
        if (traits.bleedChance() > 0f && player.getRandom().nextFloat() < traits.bleedChance()) {
            victima.addEffect(new MobEffectInstance(ModEffects.SANGRADO, SANGRADO_SEGUNDOS * 20, 0, false, false, true));
        }
    }

    /** Sin casco prende al jugador; con casco dañable, lo desgasta de vez en cuando. */
    private static void quemarAlSol(Player player) {
        ItemStack casco = player.getItemBySlot(EquipmentSlot.HEAD);
        if (casco.isEmpty()) {
            if (player.getRemainingFireTicks() < SOL_FUEGO_TICKS) player.setRemainingFireTicks(SOL_FUEGO_TICKS);
        } else if (casco.isDamageableItem() && player.tickCount % SOL_DESGASTE_TICKS == 0) {
            casco.hurtAndBreak(1, player, EquipmentSlot.HEAD);
        }
    }

    /**
     * {@code guardia}: cancela el golpe y consume una carga. No para el daño
     * que salta la invulnerabilidad. Como un golpe recibido, abre la ventana de
     * invulnerabilidad: lo que llega dentro de ella se para sin gastar otra carga.
     */
    private static boolean aguantarGolpe(Player player, LivingIncomingDamageEvent event) {
        if (player.level().isClientSide || !player.hasEffect(ModEffects.GUARDIA)) return false;
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        if (player.invulnerableTime > 10) {
            event.setCanceled(true);
            return true;
        }
        MobEffectInstance guardia = player.getEffect(ModEffects.GUARDIA);
        int quedan = guardia.getAmplifier();
        player.removeEffect(ModEffects.GUARDIA);
        if (quedan > 0) {
            player.addEffect(new MobEffectInstance(ModEffects.GUARDIA, guardia.getDuration(), quedan - 1, false, false, true));
        }
        event.setCanceled(true);
        player.invulnerableTime = 20;
        player.level().playSound(null, player.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.9f, 0.6f);
        return true;
    }

    /** {@code pulso}: arcos y ballestas cargan un tick más rápido. */
    @SubscribeEvent
    public static void onUseItemTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player) || !player.hasEffect(ModEffects.PULSO)) return;
        ItemStack stack = event.getItem();
        if (!(stack.getItem() instanceof BowItem) && !(stack.getItem() instanceof CrossbowItem)) return;
        if (event.getDuration() > 1) event.setDuration(event.getDuration() - 1);
    }

    /** {@code trepa}: contra una pared y en el aire, sube; agachado, se queda quieto. */
    public static void tickMovimiento(Player player) {
        if (player.hasEffect(ModEffects.TREPA) && player.horizontalCollision && !player.onGround()) {
            player.setNoGravity(true);
            player.resetFallDistance();
            double subida = player.isShiftKeyDown() ? 0.0 : TREPA_VELOCIDAD;
            player.setDeltaMovement(player.getDeltaMovement().x, subida, player.getDeltaMovement().z);
            return;
        }
        if (player.isNoGravity()) player.setNoGravity(false);
    }

    private static final TagKey<Block> VETA_BLOQUES = TagKey.create(Registries.BLOCK, PaoRazas.id("veta"));
    /** Evita que los bloques rotos por la veta vuelvan a disparar el evento. */
    private static boolean rompiendoEnVeta = false;

    /** {@code veta}: rompe también el 3x3 alrededor del bloque, en el plano de la cara mirada. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (rompiendoEnVeta) return;
        Player player = event.getPlayer();
        if (player == null || player.level().isClientSide || !player.hasEffect(ModEffects.VETA)) return;
        if (!(event.getLevel() instanceof Level level)) return;
        ItemStack herramienta = player.getMainHandItem();
        BlockPos centro = event.getPos();
        Direction cara = Direction.orderedByNearest(player)[0];
        rompiendoEnVeta = true;
        try {
            for (BlockPos pos : vecinos3x3(centro, cara)) {
                if (pos.equals(centro)) continue;
                BlockState estado = level.getBlockState(pos);
                if (estado.is(VETA_BLOQUES) && !(estado.getDestroySpeed(level, pos) < 0f)
                        && herramienta.isCorrectToolForDrops(estado)) {
                    level.destroyBlock(pos, true, player);
                }
            }
        } finally {
            rompiendoEnVeta = false;
        }
    }

    /**
     * {@code fortuneChance}: con esa probabilidad, rehace el botín como si la
     * herramienta tuviera Fortuna I. No actúa si ya tiene Fortuna.
     */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof Player player) || RaceService.raceOf(player) == null) return;
        float suerte = RaceService.effectiveTraits(player).fortuneChance();
        if (suerte <= 0f || player.getRandom().nextFloat() >= suerte) return;
        ItemStack herramienta = event.getTool().isEmpty() ? player.getMainHandItem() : event.getTool();
        if (herramienta.isEmpty() || !herramienta.isCorrectToolForDrops(event.getState())) return;
        ServerLevel nivel = event.getLevel();
        Holder<Enchantment> fortuna = nivel.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FORTUNE);
        if (EnchantmentHelper.getItemEnchantmentLevel(fortuna, herramienta) > 0) return;

        ItemStack conFortuna = herramienta.copy();
        conFortuna.enchant(fortuna, 1);
        BlockPos pos = event.getPos();
        List<ItemStack> botin = Block.getDrops(event.getState(), nivel, pos, event.getBlockEntity(), player, conFortuna);
        List<ItemEntity> caidos = event.getDrops();
        caidos.clear();
        for (ItemStack pila : botin) {
            if (pila.isEmpty()) continue;
            double dx = nivel.random.nextDouble() * 0.5 + 0.25;
            double dy = nivel.random.nextDouble() * 0.5 + 0.25;
            double dz = nivel.random.nextDouble() * 0.5 + 0.25;
            ItemEntity item = new ItemEntity(nivel, pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz, pila);
            item.setDefaultPickUpDelay();
            caidos.add(item);
        }
    }

    /** Las nueve posiciones del plano perpendicular al eje de la cara, centro incluido. */
    private static List<BlockPos> vecinos3x3(BlockPos centro, Direction cara) {
        List<BlockPos> vecinos = new ArrayList<>(9);
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                BlockPos vecino = switch (cara.getAxis()) {
                    case X -> centro.offset(0, i, j);
                    case Y -> centro.offset(i, 0, j);
                    case Z -> centro.offset(i, j, 0);
                };
                vecinos.add(vecino);
            }
        }
        return vecinos;
    }

    /** Inmunes al veneno: no se les aplican ni veneno ni wither. */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (RaceService.raceOf(player) == null || !RaceService.effectiveTraits(player).poisonImmune()) return;
        Holder<MobEffect> effect = event.getEffectInstance().getEffect();
        if (effect.is(MobEffects.POISON.getKey()) || effect.is(MobEffects.WITHER.getKey())) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    /** Comida prohibida para la raza: no se puede empezar a comer. */
    @SubscribeEvent
    public static void onStartUsingItem(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (RaceService.raceOf(player) == null) return;
        RaceTraits traits = RaceService.effectiveTraits(player);
        ItemStack stack = event.getItem();
        boolean blocked = traits.forbiddenFood().contains(stack.getItem())
                || traits.forbiddenFoodTag().map(stack::is).orElse(false);
        if (blocked) {
            event.setCanceled(true);
            if (!player.level().isClientSide) {
                player.displayClientMessage(Component.translatable("message.paorazas.forbidden_food",
                        stack.getHoverName()), true);
            }
        }
    }
}
