package com.lanbevo.paorazas.mission;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.item.ModItems;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.RaceData;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.util.Texts;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/**
 * Reparto y avance de misiones por jugador: una cola racial y una cola diaria.
 */
public final class MissionService {

    /** Misiones visibles de una vez. */
    public static final int VISIBLE = 3;

    private static final int QUEUE_MIN = 6;
    private static final Random RANDOM = new Random();
    /** Día actual del servidor, en días desde la época. */
    private static long today = LocalDate.now().toEpochDay();

    private MissionService() {}

    /** Actualiza el día del servidor. */
    public static void refreshDay() {
        today = LocalDate.now().toEpochDay();
    }

    /** Pool de raciales para la raza del jugador. */
    public static List<ResourceLocation> poolOf(ServerPlayer player) {
        ResourceLocation race = RaceService.data(player).race().orElse(null);
        return MissionManager.forRace(race);
    }

    /** Pool diario, vigente solo para quien ya tiene raza. */
    private static List<ResourceLocation> dailyPool(ServerPlayer player) {
        return RaceService.data(player).hasRace() ? MissionManager.daily() : List.of();
    }

    /** Cambia el día si toca y rellena ambas colas si hace falta. */
    public static void ensureQueue(ServerPlayer player) {
        rollDay(player);
        RaceData data = RaceService.data(player);
        List<ResourceLocation> race = rebuild(data.missionQueue(), poolOf(player));
        List<ResourceLocation> daily = rebuild(data.dailyQueue(), dailyPool(player));

        boolean changed = false;
        if (race != null) { data = data.withMissionQueue(race); changed = true; }
        if (daily != null) { data = data.withDailyQueue(daily); changed = true; }

        if (changed) {
            player.setData(ModAttachments.RACE.get(), data);
            ModNetwork.syncPlayer(player);
        }
    }

    /**
     * Peina una cola contra su pool. `null` = no hacía falta cambiar.
     */
    @Nullable
    private static List<ResourceLocation> rebuild(List<ResourceLocation> current, List<ResourceLocation> pool) {
        if (pool.isEmpty()) return current.isEmpty() ? null : List.of();

        List<ResourceLocation> queue = new ArrayList<>(current);
        queue.removeIf(id -> !pool.contains(id));

        while (queue.size() < QUEUE_MIN) {
            List<ResourceLocation> batch = new ArrayList<>(pool);
            Collections.shuffle(batch, RANDOM);
            avoidRepeat(queue, batch);
            queue.addAll(batch);
        }
        return queue.equals(current) ? null : queue;
    }

    /**
     * Pone al frente del lote una misión que no esté entre las dos últimas
     * de la cola, si la hay.
     */
    private static void avoidRepeat(List<ResourceLocation> queue, List<ResourceLocation> batch) {
        if (queue.isEmpty() || batch.size() < 2) return;
        List<ResourceLocation> tail = queue.subList(Math.max(0, queue.size() - 2), queue.size());
        for (int i = 0; i < batch.size(); i++) {
            if (!tail.contains(batch.get(i))) {
                Collections.swap(batch, 0, i);
                return;
            }
        }
    }

    /** Cambio de día: aplica el estado de día nuevo si la marca no es la de hoy. */
    public static void rollDay(ServerPlayer player) {
        RaceData data = RaceService.data(player);
        if (data.dayStamp() == today) return;
        player.setData(ModAttachments.RACE.get(), data.withNewDay(today));
        ModNetwork.syncPlayer(player);
    }

    /** Misión racial activa, o `null` si no hay ninguna. */
    @Nullable
    public static ResourceLocation activeMissionId(ServerPlayer player) {
        List<ResourceLocation> queue = RaceService.data(player).missionQueue();
        if (queue.isEmpty()) {
            if (poolOf(player).isEmpty()) return null;
            ensureQueue(player);
            queue = RaceService.data(player).missionQueue();
        }
        return queue.isEmpty() ? null : queue.get(0);
    }

    /**
     * Misión diaria activa, o `null` si la cuota ya está cumplida
     * (o no hay pool).
     */
    @Nullable
    public static ResourceLocation activeDailyId(ServerPlayer player) {
        RaceData data = RaceService.data(player);
        if (data.dailyDone() >= PaoConfig.INSTANCE.dailyQuota.get()) return null;

        List<ResourceLocation> queue = data.dailyQueue();
        if (queue.isEmpty()) {
            if (dailyPool(player).isEmpty()) return null;
            ensureQueue(player);
            queue = RaceService.data(player).dailyQueue();
        }
        return queue.isEmpty() ? null : queue.get(0);
    }

    /**
     * Objetivo de la misión según las veces que ya se ha cumplido.
     */
    public static int target(RaceData data, ResourceLocation missionId, Mission mission) {
        return mission.targetFor(data.completedOf(missionId));
    }

    // --- Progreso por evento -----------------------------------------------

    /**
     * Avance por evento para las dos misiones activas (racial y diaria).
     *
     * @param amount cantidad (1 por mata, N por N items, etc.)
     * @param filter segundo filtro de la fuente (entity id, ore id…).
     */
    public static void progress(ServerPlayer player, Mission.Type type, int amount, Predicate<Mission> filter) {
        if (amount <= 0) return;

        ResourceLocation raceId = activeMissionId(player);
        Mission race = MissionManager.get(raceId);
        if (race != null && race.type() == type && filter.test(race)) {
            addProgress(player, raceId, amount);
        }

        ResourceLocation dailyId = activeDailyId(player);
        if (dailyId != null && !dailyId.equals(raceId)) {
            Mission daily = MissionManager.get(dailyId);
            if (daily != null && daily.type() == type && filter.test(daily)) {
                addProgress(player, dailyId, amount);
            }
        }
    }

    /**
     * Acumula avance a una misión concreta. Al completar, se tramita como
     * diaria o racial según la propia misión.
     */
    public static void addProgress(ServerPlayer player, ResourceLocation missionId, int amount) {
        Mission mission = MissionManager.get(missionId);
        if (mission == null || amount <= 0) return;
        RaceData data = RaceService.data(player);
        int target = target(data, missionId, mission);
        int current = data.progressOf(missionId) + amount;

        if (current >= target) {
            Component missionName = Texts.missionName(missionId, mission);
            if (mission.daily()) {
                completeDaily(player, data, missionId, mission, missionName);
            } else {
                completeRace(player, data, missionId, missionName);
            }
            return;
        }

        player.setData(ModAttachments.RACE.get(), data.withMissionProgress(missionId, current));
        // Aviso en la barra de acción cada 10 unidades.
        if (current % 10 == 0) {
            player.displayClientMessage(Component.translatable("message.paorazas.mission_progress",
                    Texts.missionName(missionId, mission), current, target).withStyle(ChatFormatting.GRAY), true);
        }
        // Sincronización diferida; al completar se sincroniza en el acto.
        ModNetwork.marcarSyncPendiente(player);
    }

    // --- Completados -------------------------------------------------------

    private static void completeRace(ServerPlayer player, RaceData data, ResourceLocation missionId, Component missionName) {
        List<ResourceLocation> queue = new ArrayList<>(data.missionQueue());
        if (!queue.isEmpty() && queue.get(0).equals(missionId)) queue.remove(0);
        player.setData(ModAttachments.RACE.get(), data.completeMission(missionId).withMissionQueue(queue));
        givePrueba(player);
        announce(player, missionName);
        ensureQueue(player);
        ResourceLocation nextId = activeMissionId(player);
        Mission next = MissionManager.get(nextId);
        if (next != null) {
            player.displayClientMessage(Component.translatable("message.paorazas.mission_next",
                    Texts.missionName(nextId, next), target(RaceService.data(player), nextId, next))
                    .withStyle(ChatFormatting.DARK_GRAY), false);
        }
        ModNetwork.syncPlayer(player);
    }

    /**
     * La diaria da XP por cada una; la prueba solo al llegar a la cuota del día.
     */
    private static void completeDaily(ServerPlayer player, RaceData data, ResourceLocation missionId, Mission mission, Component missionName) {
        List<ResourceLocation> queue = new ArrayList<>(data.dailyQueue());
        if (!queue.isEmpty() && queue.get(0).equals(missionId)) queue.remove(0);

        int done = data.dailyDone() + 1;
        int quota = PaoConfig.INSTANCE.dailyQuota.get();
        player.setData(ModAttachments.RACE.get(), data.completeMission(missionId)
                .withDailyQueue(queue)
                .withDailyDone(done));

        if (done >= quota) {
            givePrueba(player);
            player.displayClientMessage(Component.translatable("message.paorazas.daily_streak", quota)
                    .withStyle(ChatFormatting.GOLD), false);
        } else {
            int xp = PaoConfig.INSTANCE.dailyXp.get();
            if (xp > 0) player.giveExperiencePoints(xp);
            player.displayClientMessage(Component.translatable("message.paorazas.daily_complete", missionName, done, quota)
                    .withStyle(ChatFormatting.AQUA), false);
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.2f);

        // Rellena las colas tras sacar la completada.
        ensureQueue(player);
        ModNetwork.syncPlayer(player);
    }

    private static void givePrueba(ServerPlayer player) {
        ItemStack reward = new ItemStack(ModItems.PRUEBA.get());
        if (!player.getInventory().add(reward)) player.drop(reward, false);
    }

    private static void announce(ServerPlayer player, Component missionName) {
        player.displayClientMessage(
                Component.translatable("message.paorazas.mission_complete", missionName).withStyle(ChatFormatting.GREEN),
                false);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.0f);
    }

    // --- Reroll ------------------------------------------------------------

    /**
     * Cambia la misión activa de una cola por otra del mismo pool. Gasta
     * uno de los rerolls del día salvo que sea gratis.
     */
    public static boolean reroll(ServerPlayer player, boolean daily, boolean free) {
        rollDay(player);
        RaceData data = RaceService.data(player);
        int limit = PaoConfig.INSTANCE.dailyRerolls.get();

        if (!free && data.rerolls() >= limit) {
            player.displayClientMessage(Component.translatable("message.paorazas.reroll_empty", limit)
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }

        List<ResourceLocation> queue = new ArrayList<>(daily ? data.dailyQueue() : data.missionQueue());
        if (queue.isEmpty()) return false;

        ResourceLocation dropped = queue.remove(0);
        List<ResourceLocation> pool = daily ? dailyPool(player) : poolOf(player);
        if (pool.isEmpty()) return false;
        queue.add(sortear(pool, queue.subList(0, Math.min(2, queue.size()))));

        // El progreso de la misión descartada vuelve a cero.
        data = data.withMissionProgress(dropped, 0);
        data = daily ? data.withDailyQueue(queue) : data.withMissionQueue(queue);
        if (!free) data = data.withRerolls(data.rerolls() + 1);

        player.setData(ModAttachments.RACE.get(), data);
        int left = Math.max(0, limit - RaceService.data(player).rerolls());
        player.displayClientMessage(Component.translatable("message.paorazas.reroll_done", left)
                .withStyle(ChatFormatting.YELLOW), true);
        ModNetwork.syncPlayer(player);
        return true;
    }

    /** Misión del pool que no esté entre las excluidas, si queda alguna. */
    private static ResourceLocation sortear(List<ResourceLocation> pool, List<ResourceLocation> excluir) {
        List<ResourceLocation> libres = new ArrayList<>(pool);
        libres.removeAll(excluir);
        List<ResourceLocation> fuente = libres.isEmpty() ? pool : libres;
        return fuente.get(RANDOM.nextInt(fuente.size()));
    }
}
