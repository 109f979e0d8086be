/*
 * Holds one race as an immutable record, with the Mojang Codec that builds it from data such as a
 * JSON object. Every field except name has a default, so an object holding only a name decodes to
 * white colour, order 100, a player-head icon, no bonuses or scales, RaceTraits.NONE,
 * RaceCosmetics.NONE, a 0.5 mitigation cap and no ability. The nested AttrEntry, RaceTraits,
 * RaceCosmetics and RaceAbility records are decoded by their own codecs inside this one.
 */
package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.util.Modifiers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * A data-driven race: identity, attribute bonuses, scales, traits,
 * cosmetics, a mitigation cap and an optional ability.
 */
public record Race(
        // Identity
        String name,
        List<String> description,
        int color,
        int order,
        Item icon,

        // Attribute bonuses
        List<AttrEntry> attributes,

        // Scales by name
        Map<String, Float> scales,

        // Traits
        RaceTraits traits,

        // Cosmetics
        RaceCosmetics cosmetics,

        // Cap on damage mitigation (defaults to 0.5)
        float mitigationCap,

        // Optional race ability. Empty if the race has none.
        Optional<RaceAbility> ability) {

    /**
     * An attribute bonus: attribute, amount and operation
     * (ADD_VALUE when omitted).
     */
    public record AttrEntry(
            Holder<Attribute> attribute,
            double amount,
            AttributeModifier.Operation operation) {

        /**
         * Only attribute is required. It is looked up by registry name, so an unregistered name is
         * a decode error. When operation is absent, the bonus is added as a flat value.
         */
        public static final Codec<AttrEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.ATTRIBUTE.holderByNameCodec()
                        .fieldOf("attribute").forGetter(AttrEntry::attribute),
                Codec.DOUBLE.fieldOf("amount").forGetter(AttrEntry::amount),
                AttributeModifier.Operation.CODEC.optionalFieldOf("operation", AttributeModifier.Operation.ADD_VALUE)
                        .forGetter(AttrEntry::operation)
        ).apply(i, AttrEntry::new));
    }

    /**
     * Only name is required. The order of the fields in group must match the record's component
     * order, because apply hands the values to the constructor by position. The icon is resolved
     * by item registry name, and scales is an open map of name to float, so any key is accepted.
     */
    public static final Codec<Race> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(Race::name),
            Codec.STRING.listOf().optionalFieldOf("description", List.of())
                    .forGetter(Race::description),
            Codec.INT.optionalFieldOf("color", 0xFFFFFF).forGetter(Race::color),
            Codec.INT.optionalFieldOf("order", 100).forGetter(Race::order),
            BuiltInRegistries.ITEM.byNameCodec()
                    .optionalFieldOf("icon", Items.PLAYER_HEAD).forGetter(Race::icon),
            AttrEntry.CODEC.listOf().optionalFieldOf("attributes", List.of())
                    .forGetter(Race::attributes),
            Codec.unboundedMap(Codec.STRING, Codec.FLOAT)
                    .optionalFieldOf("scales", Map.of()).forGetter(Race::scales),
            RaceTraits.CODEC.optionalFieldOf("traits", RaceTraits.NONE)
                    .forGetter(Race::traits),
            RaceCosmetics.CODEC.optionalFieldOf("cosmetics", RaceCosmetics.NONE)
                    .forGetter(Race::cosmetics),
            Codec.FLOAT.optionalFieldOf("mitigation_cap", 0.5f)
                    .forGetter(Race::mitigationCap),
            RaceAbility.CODEC.optionalFieldOf("ability")
                    .forGetter(Race::ability)
    ).apply(i, Race::new));

    /** Id of the attribute modifier a race applies for one attribute. */
    public static ResourceLocation modifierId(
            ResourceLocation raceId, Holder<Attribute> attribute) {
        // Passes the "race" prefix, the race id and the attribute to Modifiers.id. Code that later
        // looks up or removes a race's modifier must pass the same race id and attribute to get
        // the same id back.
        return Modifiers.id("race", raceId, attribute);
    }
}
