package com.lanbevo.paorazas.skill;

import com.lanbevo.paorazas.PaoRazas;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Carga los nodos del árbol desde JSON y los deja disponibles para el resto del código.
 *
 * Leemos de <code>data/&lt;ns&gt;/pao_skills/</code>. Si un archivo rompe, se registra
 * el error y el resto se carga con normalidad.
 */
public class SkillManager extends SimpleJsonResourceReloadListener {

    public static final String DIRECTORY = "pao_skills";
    private static final Gson GSON = new Gson();

    /** Reemplazo completo y en bloque: nadie debe llegar a verlo a medias. */
    private static Map<ResourceLocation, SkillNode> nodes = Map.of();

    /** Excluidos por nodo, ya simetrizados y congelados al cargar. Consulta en O(1). */
    private static Map<ResourceLocation, Set<ResourceLocation>> exclusions = Map.of();

    public SkillManager() {
        super(GSON, DIRECTORY);
    }

    /**
     * Parsea cada archivo, instala el árbol y avisa de referencias rotas. La validación de
     * referencias va DESPUÉS de {@link #replaceAll}: necesita ver el mapa completo.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, SkillNode> parsed = new LinkedHashMap<>();
        files.forEach((id, json) -> SkillNode.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error("[BOM Races] No pude leer el nodo {}: {}", id, error))
                .ifPresent(node -> parsed.put(id, node)));

        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} nodos de habilidad cargados.", nodes.size());

        warnAboutDanglingRefs();
    }

    /**
     * Instala un árbol ya parseado y precalcula el índice de excluidos simetrizado. El orden
     * de inserción queda como el de dibujado: fila, columna y, a igualdad, ruta del recurso.
     *
     * <p>No valida referencias.
     */
    public static void replaceAll(Map<ResourceLocation, SkillNode> incoming) {
        Map<ResourceLocation, SkillNode> sorted = new LinkedHashMap<>();
        incoming.entrySet().stream()
                .sorted(Comparator
                        .comparingInt((Map.Entry<ResourceLocation, SkillNode> e) -> e.getValue().row())
                        .thenComparingInt(e -> e.getValue().column())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        nodes = Collections.unmodifiableMap(sorted);

        Map<ResourceLocation, Set<ResourceLocation>> built = new HashMap<>();
        nodes.forEach((id, node) -> node.excludes().forEach(other -> {
            built.computeIfAbsent(id, k -> new HashSet<>()).add(other);
            built.computeIfAbsent(other, k -> new HashSet<>()).add(id);
        }));
        exclusions = Map.copyOf(built);
    }

    /**
     * Un typo te deja un nodo bloqueado para siempre y nadie sabe por qué. Avisamos ya
     * mismo en consola.
     */
    private static void warnAboutDanglingRefs() {
        nodes.forEach((id, node) -> {
            node.allParents().forEach(parent -> {
                if (!nodes.containsKey(parent))
                    PaoRazas.LOG.warn("[BOM Races] El nodo {} tiene como padre a {}, que no existe.", id, parent);
            });
            node.excludes().forEach(other -> {
                if (!nodes.containsKey(other))
                    PaoRazas.LOG.warn("[BOM Races] El nodo {} excluye a {}, que no existe.", id, other);
            });
        });
    }

    public static Map<ResourceLocation, SkillNode> all() {
        return nodes;
    }

    @Nullable
    public static SkillNode get(@Nullable ResourceLocation id) {
        return id == null ? null : nodes.get(id);
    }

    /** Nodos mutuamente excluyentes con {@code id}. Simétrico, sin copiar nada. */
    public static Set<ResourceLocation> exclusionsOf(ResourceLocation id) {
        return exclusions.getOrDefault(id, Set.of());
    }

    /** Nodos que una raza puede comprar (sus exclusivos y los de todas). */
    public static List<ResourceLocation> forRace(ResourceLocation raceId) {
        return nodes.entrySet().stream()
                .filter(e -> e.getValue().availableFor(raceId))
                .map(Map.Entry::getKey)
                .toList();
    }
}
