/*
 * Loads each JSON under the pao_races data folder on every resource reload, decodes it with
 * Race.CODEC, and publishes the results through static fields that the static getters read. apply
 * logs decode errors and passes what was decoded to replaceAll, which sorts the races and swaps in
 * new unmodifiable collections. A reader holding an earlier map or list never sees it change.
 */
package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.PaoRazas;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * The catalog of races (data-driven, {@code pao_races} folder,
 * one JSON per race). Reloaded with the datapack.
 */
public class RaceManager extends SimpleJsonResourceReloadListener {

    public static final String DIRECTORY = "pao_races";

    private static final Gson GSON = new Gson();

    // Immutable because reloads swap the whole map.
    private static Map<ResourceLocation, Race> races = Map.of();

    // Race ids sorted by order, then by id.
    private static List<ResourceLocation> orden = List.of();

    public RaceManager() {
        // Gives the base listener the folder name. It reads the JSON files there and passes them
        // to apply, keyed by id.
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, Race> parsed = new LinkedHashMap<>();
        // resultOrPartial logs each decode error but still yields a partial result when the codec
        // produces one. A file is added whenever any result comes out and is skipped only when
        // none does.
        files.forEach((id, json) -> Race.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error(
                        "[BOM Races] No pude leer la raza {}: {}", id, error))
                .ifPresent(race -> parsed.put(id, race)));
        // The races are gathered in a local map first, so the static fields change only after
        // every file has been parsed.
        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} razas cargadas.", races.size());
    }

    public static void replaceAll(Map<ResourceLocation, Race> incoming) {
        Map<ResourceLocation, Race> sorted = new LinkedHashMap<>();
        // Sorts by order ascending, then by the id as text. For example, order 10 comes before
        // 100, and two races with order 100 are sorted alphabetically by id.
        incoming.entrySet().stream()
                .sorted(Comparator
                        .comparingInt((Map.Entry<ResourceLocation, Race> e) -> e.getValue().order())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        races = Collections.unmodifiableMap(sorted);
        // Both fields come from the same sorted map, so orden lists the keys of races in the same
        // order.
        orden = List.copyOf(sorted.keySet());
    }

    public static Map<ResourceLocation, Race> all() {
        return races;
    }

    @Nullable
    public static Race get(@Nullable ResourceLocation id) {
        // Returns null for a null id or for an id not in the current catalog.
        return id == null ? null : races.get(id);
    }

    public static boolean exists(ResourceLocation id) {
        return races.containsKey(id);
    }

    public static List<ResourceLocation> ordered() {
        // Returns race ids sorted by order, then by id, as set by the last replaceAll.
        return orden;
    }
}
