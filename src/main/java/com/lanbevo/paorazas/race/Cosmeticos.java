package com.lanbevo.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Elecciones cosméticas del jugador: qué partes están ocultas y de qué color las lleva.
 *
 * @param ocultas ids de las partes que no se pintan.
 * @param colores color elegido por id de parte. La ausencia equivale a {@link #NATURAL}.
 */
public record Cosmeticos(List<String> ocultas, Map<String, Integer> colores) {

    /** Valor que significa "sin teñir": se usa el color de la raza. */
    public static final int NATURAL = 0;

    /** Todo a la vista y sin teñir. */
    public static final Cosmeticos NINGUNO = new Cosmeticos(List.of(), Map.of());

    public static final Codec<Cosmeticos> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("ocultas", List.of()).forGetter(Cosmeticos::ocultas),
            Codec.unboundedMap(Codec.STRING, Codec.INT)
                    .optionalFieldOf("colores", Map.of()).forGetter(Cosmeticos::colores)
    ).apply(i, Cosmeticos::new));

    public boolean oculta(String parte) {
        return ocultas.contains(parte);
    }

    /**
     * Alterna la visibilidad de {@code parte}. Al mostrarla se ocultan las partes con las
     * que choca; al ocultarla solo se agrega a la lista.
     */
    public Cosmeticos alternar(String parte, Set<String> chocaCon) {
        List<String> nuevas = new ArrayList<>(ocultas);
        if (nuevas.remove(parte)) {
            for (String rival : chocaCon) {
                if (!nuevas.contains(rival)) {
                    nuevas.add(rival);
                }
            }
        } else {
            nuevas.add(parte);
        }
        return new Cosmeticos(List.copyOf(nuevas), colores);
    }

    /** El color guardado para esta parte, o {@link #NATURAL} si no hay. */
    public int colorDe(String parte) {
        return colores.getOrDefault(parte, NATURAL);
    }

    /**
     * Guarda el nuevo color de la parte. Volver a {@link #NATURAL} borra el registro.
     */
    public Cosmeticos conColor(String parte, int nuevo) {
        Map<String, Integer> nuevos = new LinkedHashMap<>(colores);
        if (nuevo == NATURAL) {
            nuevos.remove(parte);
        } else {
            nuevos.put(parte, nuevo);
        }
        return new Cosmeticos(ocultas, Map.copyOf(nuevos));
    }

    /** El color a pintar: el de la raza si no se eligió ninguno, el propio si no. */
    public int colorEfectivo(String parte, int deLaRaza) {
        int propio = colorDe(parte);
        return propio == NATURAL ? deLaRaza : propio;
    }
}
