/*
 * Static NeoForge event listeners that turn gameplay events into mission progress. Each handler
 * picks a mission type, an amount and a predicate over missions, and passes them through
 * progressAll. progressAll drops amounts of zero or less, client-side players, and everything
 * while missions are disabled in config, before calling MissionService.progress. The player tick
 * handler also polls for a day change every 200 ticks. It measures distance walked or swum,
 * keeping each player's last position and leftover fraction in RASTRO until logout.
 */
package com.lanbevo.paorazas.mission;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.config.PaoConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Traduce lo que pasa en el mundo a progreso de misiones. */
@EventBusSubscriber(modid = PaoRazas.MODID)
public final class MissionEvents {

    /** Último punto donde vimos a cada jugador, para medir el viaje tick a tick. */
    private static final Map<UUID, double[]> RASTRO = new ConcurrentHashMap<>();

    private MissionEvents() {
    }

    private static void progressAll(Player player, Mission.Type type, int amount,
            Predicate<Mission> matches) {
        if (amount <= 0 || !(player instanceof ServerPlayer sp)) return;
        // Desactivadas por config: no se cuenta nada.
        if (!PaoConfig.INSTANCE.missionsEnabled.get()) return;
        MissionService.progress(sp, type, amount, matches);
    }

    // ─── MINE ────────────────────────────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Si otra mod cancela, el bloque no se rompió.
        if (event.isCanceled()) return;
        // LOWEST priority runs this after other listeners, so a cancellation by them is seen here.
        // Each broken block counts 1.
        progressAll(event.getPlayer(), Mission.Type.MINE, 1, m -> m.matchesBlock(event.getState()));
    }

    // ─── KILL ────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onKilled(LivingDeathEvent event) {
        // Credit goes to the source's causing entity, and only when that is a player.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        progressAll(player, Mission.Type.KILL, 1, m -> m.matchesEntity(event.getEntity()));
    }

    // ─── CRAFT / SMELT ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack stack = event.getCrafting();
        // Counts the crafted stack's size, so a result of 4 items adds 4.
        progressAll(event.getEntity(), Mission.Type.CRAFT, stack.getCount(),
                m -> m.matchesItem(stack));
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        ItemStack stack = event.getSmelting();
        progressAll(event.getEntity(), Mission.Type.SMELT, stack.getCount(),
                m -> m.matchesItem(stack));
    }

    // ─── FISH / EAT / BREED / TRADE / DAMAGE ─────────────────────────────────

    @SubscribeEvent
    public static void onFished(ItemFishedEvent event) {
        // Puede sacar varias cosas a la vez; cada una cuenta.
        int caught = event.getDrops().stream().mapToInt(ItemStack::getCount).sum();
        // Drop counts are summed, so 2 fish and 1 book give 3, and an empty drop list still gives
        // 1. An unfiltered mission always matches. A filtered one matches if any drop matches, and
        // is then credited the full total.
        progressAll(event.getEntity(), Mission.Type.FISH, Math.max(1, caught),
                m -> m.items().isEmpty() && m.itemTag().isEmpty()
                        || event.getDrops().stream().anyMatch(m::matchesItem));
    }

    /**
     * Finish fires once the item's use completes, so eating that is cut off midway is not counted.
     * Each eaten item counts 1.
     */
    @SubscribeEvent
    public static void onAteItem(LivingEntityUseItemEvent.Finish event) {
        // Sin componente de comida no es comer.
        if (!(event.getEntity() instanceof Player player)
                || !event.getItem().has(DataComponents.FOOD)) return;
        ItemStack stack = event.getItem();
        progressAll(player, Mission.Type.EAT, 1, m -> m.matchesItem(stack));
    }

    @SubscribeEvent
    public static void onBred(BabyEntitySpawnEvent event) {
        // Sin jugador no cuenta como crianza.
        if (event.getCausedByPlayer() == null) return;
        // The entity filter is checked against parent A only.
        progressAll(event.getCausedByPlayer(), Mission.Type.BREED, 1,
                m -> m.matchesEntity(event.getParentA()));
    }

    @SubscribeEvent
    public static void onTraded(TradeWithVillagerEvent event) {
        // Every trade counts 1, with no filter.
        progressAll(event.getEntity(), Mission.Type.TRADE, 1, m -> true);
    }

    @SubscribeEvent
    public static void onDamaged(LivingDamageEvent.Post event) {
        // Post fires after the damage is applied. The final damage is rounded, so 2.6 counts 3 and
        // 0.4 still counts 1.
        if (!(event.getEntity() instanceof Player player)) return;
        // Daño final, redondeado y nunca menos de uno.
        progressAll(player, Mission.Type.DAMAGE, Math.max(1, Math.round(event.getNewDamage())), m -> true);
    }

    // ─── TRAVEL / SWIM / reset diario ────────────────────────────────────────

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Cada diez segundos se revisa el cambio de día.
        if (player.tickCount % 200 == 0) {
            // The day is refreshed before this player's missions are rolled.
            MissionService.refreshDay();
            MissionService.rollDay(player);
        }

        // The array holds x, y, z and the carried fraction. A new entry starts at the current
        // position, so the first tick measures zero.
        double[] wasAt = RASTRO.computeIfAbsent(player.getUUID(),
                k -> new double[]{player.getX(), player.getY(), player.getZ(), 0});
        double dx = player.getX() - wasAt[0];
        double dy = player.getY() - wasAt[1];
        double dz = player.getZ() - wasAt[2];
        // The stored position is updated before the flying, riding and teleport checks, so
        // movement they skip is dropped rather than credited on a later tick.
        wasAt[0] = player.getX();
        wasAt[1] = player.getY();
        wasAt[2] = player.getZ();

        // Volando o montado no cuenta, y más de doce bloques en un tick es un teletransporte.
        if (player.getAbilities().flying || player.isPassenger()) return;
        double moved = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Moves of 0.001 or less are ignored. The distance is three-dimensional, so climbing and
        // falling count too.
        if (moved <= 0.001 || moved > 12) return;

        // Bloque a bloque: el acumulador se queda con la fracción para no perder distancia.
        double carried = wasAt[3] + moved;
        // At 0.3 blocks per tick, carried reaches 1.2 after four ticks, so 1 is credited and 0.2
        // is kept.
        int whole = (int) carried;
        wasAt[3] = carried - whole;
        if (whole <= 0) return;
        progressAll(player, Mission.Type.TRAVEL, whole, m -> true);
        // En el agua, la misma distancia cuenta también como nado.
        if (player.isInWater()) {
            // Uses the same whole blocks as TRAVEL and is checked only on the tick a block
            // completes, so a fraction gathered on land can count as swimming.
            progressAll(player, Mission.Type.SWIM, whole, m -> true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the entry makes a rejoining player start from their new position instead of
        // measuring a jump from where they left.
        RASTRO.remove(event.getEntity().getUUID());
    }
}
