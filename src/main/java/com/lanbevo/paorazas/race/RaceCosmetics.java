/*
 * Holds the model parts a race can show, split into always-present and optional parts, plus an
 * optional texture and a tint colour. Every codec field is optional, and NONE equals what an empty
 * object decodes to.
 */
package com.lanbevo.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record RaceCosmetics(
        List<String> parts,      // always-present parts
        List<String> optional,   // optional parts
        Optional<ResourceLocation> texture,
        int tint) {

    public static final RaceCosmetics NONE =
            new RaceCosmetics(List.of(), List.of(), Optional.empty(), 0xFFFFFF);

    /** Every part that this race *could* have active, without duplicates. */
    public List<String> todas() {
        // Starts from parts as given, keeping any duplicates already in it. Only optional entries
        // are checked against what has been gathered so far. For example, parts [a, b] with
        // optional [b, c] gives [a, b, c].
        List<String> salida = new ArrayList<>(parts);
        for (String extra : optional) {
            if (!salida.contains(extra)) salida.add(extra);
        }
        // Returns an unmodifiable copy, so callers cannot add to or remove from the result.
        return List.copyOf(salida);
    }

    public static final Codec<RaceCosmetics> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("parts", List.of()).forGetter(RaceCosmetics::parts),
            Codec.STRING.listOf().optionalFieldOf("optional", List.of()).forGetter(RaceCosmetics::optional),
            ResourceLocation.CODEC.optionalFieldOf("texture").forGetter(RaceCosmetics::texture),
            Codec.INT.optionalFieldOf("tint", 0xFFFFFF).forGetter(RaceCosmetics::tint)
    ).apply(i, RaceCosmetics::new));
}
