/*
 * Reload listener that reads every JSON under the pao_missions folder of each data namespace and
 * decodes it with Mission.CODEC. From the result it rebuilds three static indexes: all missions by
 * id, mission ids per race, and the daily ids that have no race. The indexes are replaced as a
 * whole on each data reload and read through the static accessors.
 */
package com.lanbevo.paorazas.mission;

import com.lanbevo.paorazas.PaoRazas;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** Carga las misiones del pack de datos. */
public class MissionManager extends SimpleJsonResourceReloadListener {

    /** Carpeta de las misiones dentro de {@code data/<namespace>/}. */
    public static final String DIRECTORY = "pao_missions";
    private static final Gson GSON = new Gson();

    private static Map<ResourceLocation, Mission> byId = Map.of();
    private static Map<ResourceLocation, List<ResourceLocation>> byRace = Map.of();
    private static List<ResourceLocation> daily = List.of();

    public MissionManager() {
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, Mission> parsed = new LinkedHashMap<>();
        // A file that fails to decode is logged. Any partial result the codec still yields is
        // kept; otherwise the file is skipped.
        files.forEach((id, json) -> Mission.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error("[BOM Races] No pude leer la mision {}: {}", id, error))
                .ifPresent(mission -> parsed.put(id, mission)));
        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} misiones cargadas para {} razas, {} diarias.",
                byId.size(), byRace.size(), daily.size());
    }

    /** Reconstruye todos los índices de una vez. */
    public static void replaceAll(Map<ResourceLocation, Mission> incoming) {
        // El orden de lectura viene del order del archivo y luego del id, para que sea estable.
        Map<ResourceLocation, Mission> sorted = new LinkedHashMap<>();
        // Sorted by order, then by id text. An order-0 mission b:x comes before an order-1 mission
        // a:y, and two order-0 missions a:z and b:a stay in alphabetical order.
        incoming.entrySet().stream()
                .sorted(Comparator.<Map.Entry<ResourceLocation, Mission>>comparingInt(e -> e.getValue().order())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        byId = Collections.unmodifiableMap(sorted);

        List<ResourceLocation> dailies = new ArrayList<>();
        Map<ResourceLocation, List<ResourceLocation>> grouped = new HashMap<>();
        // Iterating the sorted map keeps every race list and the daily list in that same order. A
        // mission with several races appears under each of them.
        byId.forEach((id, mission) -> {
            List<ResourceLocation> razas = mission.allRaces();
            if (razas.isEmpty()) {
                dailies.add(id);
            }
            razas.forEach(race -> grouped.computeIfAbsent(race, k -> new ArrayList<>()).add(id));
        });
        daily = List.copyOf(dailies);
        // Each list is frozen and the map is copied, so callers get unmodifiable collections.
        Map<ResourceLocation, List<ResourceLocation>> frozen = new HashMap<>();
        grouped.forEach((race, ids) -> frozen.put(race, List.copyOf(ids)));
        byRace = Map.copyOf(frozen);
    }

    public static Map<ResourceLocation, Mission> all() {
        return byId;
    }

    @Nullable
    public static Mission get(@Nullable ResourceLocation id) {
        // Null for a null or unknown id.
        return id == null ? null : byId.get(id);
    }

    /** Las que no tienen raza: aplican a todos. */
    public static List<ResourceLocation> daily() {
        return daily;
    }

    /** Las de una raza, en orden. */
    public static List<ResourceLocation> forRace(@Nullable ResourceLocation raceId) {
        // An empty list for a null or unknown race.
        return raceId == null ? List.of() : byRace.getOrDefault(raceId, List.of());
    }
}
