/*
 * Keeps a player's race progress as an immutable record, with a codec for saving it. Each change
 * method builds a new instance, so callers must store the returned value. The counter maps go
 * through put, which drops any key whose value is 0 or less, and rankOf, progressOf and
 * completedOf read a missing key as 0, so absent and zero mean the same. EMPTY holds the same
 * values that an empty saved object decodes to.
 */
package com.lanbevo.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * The player's race state: chosen race, points, ranks, mission
 * counters and queues, daily counters, ability cooldown and cosmetics.
 */
public record RaceData(
        Optional<ResourceLocation> race,
        int points,
        // Rank per node.
        Map<ResourceLocation, Integer> ranks,
        // Missions: per-mission progress and completions.
        Map<ResourceLocation, Integer> missionProgress,
        Map<ResourceLocation, Integer> missionsCompleted,
        // Mission queue.
        List<ResourceLocation> missionQueue,
        // Daily missions: queue, completed count and rerolls used.
        List<ResourceLocation> dailyQueue,
        int dailyDone,
        int rerolls,
        // Day the daily counters belong to.
        long dayStamp,
        // Tomes crafted, and game time from which the ability is
        // usable again.
        int tomesCrafted,
        long abilityReadyAt,
        // Equipped cosmetics.
        Cosmeticos cosmeticos) {

    public static final RaceData EMPTY = new RaceData(
            Optional.empty(), 0, Map.of(), Map.of(), Map.of(),
            List.of(), List.of(), 0, 0, 0, 0, 0, Cosmeticos.NINGUNO);

    /**
     * Shared codec for the three per-id counter maps, with the ids written as map keys.
     */
    private static final Codec<Map<ResourceLocation, Integer>> COUNTERS =
            Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT);

    /**
     * Every field is optional, so a save missing any of them still decodes, taking the same values
     * as EMPTY for the missing ones.
     */
    public static final Codec<RaceData> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("race").forGetter(RaceData::race),
            Codec.INT.optionalFieldOf("points", 0).forGetter(RaceData::points),
            COUNTERS.optionalFieldOf("ranks", Map.of()).forGetter(RaceData::ranks),
            COUNTERS.optionalFieldOf("mission_progress", Map.of()).forGetter(RaceData::missionProgress),
            COUNTERS.optionalFieldOf("missions_completed", Map.of()).forGetter(RaceData::missionsCompleted),
            ResourceLocation.CODEC.listOf().optionalFieldOf("mission_queue", List.of())
                    .forGetter(RaceData::missionQueue),
            ResourceLocation.CODEC.listOf().optionalFieldOf("daily_queue", List.of())
                    .forGetter(RaceData::dailyQueue),
            Codec.INT.optionalFieldOf("daily_done", 0).forGetter(RaceData::dailyDone),
            Codec.INT.optionalFieldOf("rerolls", 0).forGetter(RaceData::rerolls),
            Codec.LONG.optionalFieldOf("day_stamp", 0L).forGetter(RaceData::dayStamp),
            Codec.INT.optionalFieldOf("tomes_crafted", 0).forGetter(RaceData::tomesCrafted),
            Codec.LONG.optionalFieldOf("ability_ready_at", 0L)
                    .forGetter(RaceData::abilityReadyAt),
            Cosmeticos.CODEC.optionalFieldOf("cosmeticos", Cosmeticos.NINGUNO)
                    .forGetter(RaceData::cosmeticos)
    ).apply(i, RaceData::new));

    // --- Copies with changes (records) ---------------------------

    public RaceData withCosmeticos(Cosmeticos nuevos) {
        // Keeps all progress and swaps only the equipped cosmetics.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp,
                tomesCrafted, abilityReadyAt, nuevos);
    }

    /** Changes the race and resets progress (ranks, missions, cosmetics). */
    public RaceData withRace(ResourceLocation id) {
        // Keeps points and dayStamp. It clears ranks, mission progress and completions, both
        // queues, the daily counters, tomes crafted, the ability cooldown and cosmetics. A null id
        // gives a record with no race rather than an error.
        return new RaceData(Optional.ofNullable(id), points, Map.of(), Map.of(), Map.of(),
                List.of(), List.of(), 0, 0, dayStamp, 0, 0, Cosmeticos.NINGUNO);
    }

    public RaceData withPoints(int newPoints) {
        // Clamps at 0, so withPoints(-5) stores 0.
        return new RaceData(race, Math.max(0, newPoints), ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withMissionProgress(ResourceLocation mission, int progress) {
        // A progress of 0 or less removes the entry, which progressOf then reads back as 0.
        return new RaceData(race, points, ranks, put(missionProgress, mission, Math.max(0, progress)),
                missionsCompleted, missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Records a completion and resets its progress. */
    public RaceData completeMission(ResourceLocation mission) {
        // Clears progress and reads the current completion count before adding 1. A first
        // completion stores 1 and a second stores 2.
        return new RaceData(race, points, ranks,
                put(missionProgress, mission, 0),
                put(missionsCompleted, mission, completedOf(mission) + 1),
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /**
     * Adds one crafted tome and changes nothing else.
     */
    public RaceData craftedTome() {
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted + 1, abilityReadyAt, cosmeticos);
    }

    public RaceData withAbilityReadyAt(long gameTime) {
        // Stores gameTime exactly as given, with no comparison against the previous value.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, gameTime, cosmeticos);
    }

    public RaceData grantPoints(int amount) {
        // Goes through withPoints, so a negative amount stops at 0. For example, granting -10 to a
        // player with 3 points leaves 0.
        return withPoints(points + amount);
    }

    public RaceData withRank(ResourceLocation node, int rank) {
        // A rank of 0 or below removes the node through put, so withRank(node, 0) takes it out of
        // the map.
        return new RaceData(race, points, put(ranks, node, rank), missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Clears the ranks (respec). */
    public RaceData withoutRanks() {
        // Only the ranks map is emptied. Points, missions and the other counters stay as they are.
        return new RaceData(race, points, Map.of(), missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    private static Map<ResourceLocation, Integer> put(Map<ResourceLocation, Integer> source,
                                                      ResourceLocation key, int value) {
        // Edits a mutable copy, so the source map, which may be immutable, is left unchanged.
        Map<ResourceLocation, Integer> copy = new HashMap<>(source);
        if (value <= 0) copy.remove(key);
        else copy.put(key, value);
        // Map.copyOf gives an unmodifiable result and throws if the key is null.
        return Map.copyOf(copy);
    }

    public RaceData withMissionQueue(List<ResourceLocation> queue) {
        // The copy detaches the record from the caller's list. A null element makes List.copyOf
        // throw.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                List.copyOf(queue), dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withDailyQueue(List<ResourceLocation> queue) {
        // Copied for the same reason as the mission queue.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, List.copyOf(queue), dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withDailyDone(int done) {
        // Clamps at 0, like withPoints.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, Math.max(0, done), rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withRerolls(int used) {
        // Clamps at 0, so the number of rerolls used never goes negative.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, Math.max(0, used), dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Starts a new day: resets daily done and rerolls. */
    public RaceData withNewDay(long day) {
        // Only dailyDone and rerolls return to 0, and day replaces the stamp. The daily queue is
        // kept as it is.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, 0, 0, day, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    // --- Consultas ------------------------------------------------

    public int rankOf(ResourceLocation node) {
        // A node with no entry reads as rank 0. withRank never stores a rank of 0 or less.
        return ranks.getOrDefault(node, 0);
    }

    public int progressOf(ResourceLocation mission) {
        return missionProgress.getOrDefault(mission, 0);
    }

    public int completedOf(ResourceLocation mission) {
        return missionsCompleted.getOrDefault(mission, 0);
    }

    public boolean hasRace() {
        // Checks only whether the Optional holds an id, not whether that id is still in
        // RaceManager's catalog.
        return race.isPresent();
    }
}
