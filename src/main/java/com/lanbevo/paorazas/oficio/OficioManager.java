/*
 * Loads recipe JSON files from the pao_oficios data directory on each reload, decodes each with
 * OficioRecipe.CODEC and keeps at most one recipe per race in a static map that lookups read.
 * apply fills a fresh map and only then swaps it in through replaceAll, so readers see either the
 * previous set or the complete new one, never a partial build. A file that fails to decode is
 * logged and skipped. When two files name the same race, whichever is processed later replaces the
 * earlier one.
 */
package com.lanbevo.paorazas.oficio;

import com.lanbevo.paorazas.PaoRazas;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Carga las recetas de oficio desde {@code data/<ns>/pao_oficios/*.json}, una por raza.
 */
public class OficioManager extends SimpleJsonResourceReloadListener {

    public static final String DIRECTORY = "pao_oficios";

    private static final Gson GSON = new Gson();

    /**
     * Starts empty, so forRace returns null until the first reload runs. It is only ever replaced
     * whole, never mutated.
     */
    private static Map<ResourceLocation, OficioRecipe> byRace = Map.of();

    public OficioManager() {
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, OficioRecipe> parsed = new HashMap<>();

        files.forEach((id, json) -> OficioRecipe.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error(
                        "[BOM Races] No pude leer la receta {}: {}", id, error))
                .ifPresent(recipe -> {
                    // A second file for the same race is logged, then overwrites the first on the
                    // next line.
                    if (parsed.containsKey(recipe.race())) {
                        PaoRazas.LOG.warn("[BOM Races] La raza {} tiene mas de una receta; me "
                                + "quedo con {}.", recipe.race(), id);
                    }
                    parsed.put(recipe.race(), recipe);
                }));

        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} recetas de oficio cargadas.", byRace.size());
    }

    public static void replaceAll(Map<ResourceLocation, OficioRecipe> incoming) {
        // Map.copyOf makes an immutable snapshot, so later changes to the caller's map do not leak
        // in. It throws on null keys or values.
        byRace = Map.copyOf(incoming);
    }

    public static Map<ResourceLocation, OficioRecipe> all() {
        return byRace;
    }

    @Nullable
    public static OficioRecipe forRace(@Nullable ResourceLocation raceId) {
        // The null check is required because maps built by Map.copyOf throw on get(null).
        return raceId == null ? null : byRace.get(raceId);
    }
}
