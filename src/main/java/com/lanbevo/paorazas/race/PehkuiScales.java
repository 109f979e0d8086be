package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.PaoRazas;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

import virtuoel.pehkui.api.ScaleType;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Traduccion entre los NOMBRES de escala de los JSON y los {@link ScaleType}
 * reales de Pehkui. {@link #resolve(String)} tambien acepta la forma con
 * {@code pehkui:}.
 */
public final class PehkuiScales {

    /** Catalogo de escalas que se aplican, por nombre corto. */
    private static final Map<String, ScaleType> TYPES = Map.ofEntries(
            Map.entry("base", ScaleTypes.BASE),
            Map.entry("width", ScaleTypes.WIDTH),
            Map.entry("height", ScaleTypes.HEIGHT),
            Map.entry("model_width", ScaleTypes.MODEL_WIDTH),
            Map.entry("model_height", ScaleTypes.MODEL_HEIGHT),
            Map.entry("hitbox_width", ScaleTypes.HITBOX_WIDTH),
            Map.entry("hitbox_height", ScaleTypes.HITBOX_HEIGHT),
            Map.entry("eye_height", ScaleTypes.EYE_HEIGHT),
            Map.entry("reach", ScaleTypes.REACH),
            Map.entry("block_reach", ScaleTypes.BLOCK_REACH),
            Map.entry("entity_reach", ScaleTypes.ENTITY_REACH),
            Map.entry("motion", ScaleTypes.MOTION),
            Map.entry("jump_height", ScaleTypes.JUMP_HEIGHT),
            Map.entry("step_height", ScaleTypes.STEP_HEIGHT),
            Map.entry("falling", ScaleTypes.FALLING),
            Map.entry("mining_speed", ScaleTypes.MINING_SPEED),
            Map.entry("attack", ScaleTypes.ATTACK),
            Map.entry("defense", ScaleTypes.DEFENSE),
            Map.entry("health", ScaleTypes.HEALTH),
            Map.entry("knockback", ScaleTypes.KNOCKBACK),
            Map.entry("visibility", ScaleTypes.VISIBILITY),
            Map.entry("third_person", ScaleTypes.THIRD_PERSON)
    );

    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    private PehkuiScales() {}

    /**
     * @return el {@link ScaleType} para {@code key}, o {@code null} si no es un
     *         tipo del catalogo (se avisa una sola vez por clave).
     */
    @Nullable
    private static ScaleType resolve(String key) {
        String normalized = key.startsWith("pehkui:") ? key.substring("pehkui:".length()) : key;
        ScaleType type = TYPES.get(normalized);
        if (type == null && WARNED.add(key)) {
            PaoRazas.LOG.warn("[BOM Races] Escala desconocida '{}'. Validas: {}", key, TYPES.keySet());
        }
        return type;
    }

    /**
     * Escribe todas las escalas del catalogo (las ausentes quedan en 1.0), asi
     * el resultado no depende del estado previo de las escalas de la entidad.
     */
    public static void apply(Entity entity, Map<String, Float> scales) {
        for (Map.Entry<String, ScaleType> entry : TYPES.entrySet()) {
            Float value = scales.get(entry.getKey());
            entry.getValue().getScaleData(entity).setTargetScale(value == null ? 1.0f : value);
        }
        // Las claves fuera del catalogo (p. ej. con prefijo pehkui:) se resuelven
        // aparte; las desconocidas solo generan el aviso de resolve().
        scales.forEach((key, value) -> {
            if (!TYPES.containsKey(key)) {
                ScaleType type = resolve(key);
                if (type != null) {
                    type.getScaleData(entity).setTargetScale(value);
                }
            }
        });
    }

    /** Vuelve todas las escalas del catalogo a 1. */
    public static void reset(Entity entity) {
        TYPES.values().forEach(type -> type.getScaleData(entity).setTargetScale(1.0f));
    }
}
