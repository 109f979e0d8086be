package com.lanbevo.paorazas.race;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Rasgos que una raza o una skill le suman a su dueño.
 *
 * <p>Cada campo tiene un default neutro en el JSON, así que una raza o skill declara solo
 * lo que cambia. Los traits efectivos de un jugador se obtienen con
 * {@link RaceService#effectiveTraits}.</p>
 */
public record RaceTraits(
        Optional<Integer> nightVisionBelowY,
        float waterDamagePerSecond,
        boolean fireImmune,
        boolean conduitInWater,
        Optional<Float> strengthBelowHealthPct,
        int strengthAmplifier,
        Optional<TagKey<Item>> forbiddenFoodTag,
        /** Ítems de comida prohibidos sueltos. Vacío = ninguno. */
        List<Item> forbiddenFood,
        /** Armadura prohibida. Vacío = ninguna. */
        List<Item> forbiddenArmor,
        /** true = anula {@code forbiddenFoodTag} y {@code forbiddenFood} al combinar. */
        boolean clearsFoodRestrictions,
        /** true = anula {@code forbiddenArmor} al combinar. */
        boolean clearsArmorRestrictions,
        boolean waterBreathing,            // respira bajo el agua
        Optional<Integer> regenerationAmplifier,
        boolean poisonImmune,
        float extraExhaustionPerSecond,
        Optional<Integer> slowAboveArmor,
        float fortuneChance,
        boolean forbiddenArmorBurns,
        Optional<Integer> permanentResistance,
        float retaliateChance,
        boolean retaliateWither,
        float bleedChance,
        boolean sunBurn
) {

    /** Ningún rasgo; es lo que reciben los jugadores sin raza. */
    public static final RaceTraits NONE = new RaceTraits(
            Optional.empty(), 0.0f, false, false,
            Optional.empty(), 0, Optional.empty(), List.of(), List.of(),
            false, false,
            false, Optional.empty(), false, 0f, Optional.empty(), 0f, false,
            Optional.empty(), 0f, false, 0f, false);

    /* ================================================================
       CODEC
       23 campos superan la capacidad de {@code group()} (16), así que
       se PARTE en dos grupos y se juntan con {@code Codec.mapPair(...)}
       en un mismo nivel del JSON.
       ================================================================ */

    /** 9 campos — la primera mitad. */
    private record Bloque1(
            Optional<Integer> nightVisionBelowY,
            float waterDamagePerSecond,
            boolean fireImmune,
            boolean conduitInWater,
            Optional<Float> strengthBelowHealthPct,
            int strengthAmplifier,
            Optional<TagKey<Item>> forbiddenFoodTag,
            List<Item> forbiddenFood,
            List<Item> forbiddenArmor
    ) {}

    /** 14 campos — la segunda mitad. */
    private record Bloque2(
            boolean clearsFoodRestrictions,
            boolean clearsArmorRestrictions,
            boolean waterBreathing,
            Optional<Integer> regenerationAmplifier,
            boolean poisonImmune,
            float extraExhaustionPerSecond,
            Optional<Integer> slowAboveArmor,
            float fortuneChance,
            boolean forbiddenArmorBurns,
            Optional<Integer> permanentResistance,
            float retaliateChance,
            boolean retaliateWither,
            float bleedChance,
            boolean sunBurn
    ) {}

    private static final MapCodec<Bloque1> BLOQUE_1 = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.optionalFieldOf("night_vision_below_y").forGetter(Bloque1::nightVisionBelowY),
            Codec.FLOAT.optionalFieldOf("water_damage_per_second", 0.0f).forGetter(Bloque1::waterDamagePerSecond),
            Codec.BOOL.optionalFieldOf("fire_immune", false).forGetter(Bloque1::fireImmune),
            Codec.BOOL.optionalFieldOf("conduit_in_water", false).forGetter(Bloque1::conduitInWater),
            Codec.FLOAT.optionalFieldOf("strength_below_health_pct").forGetter(Bloque1::strengthBelowHealthPct),
            Codec.INT.optionalFieldOf("strength_amplifier", 0).forGetter(Bloque1::strengthAmplifier),
            TagKey.codec(BuiltInRegistries.ITEM.key()).optionalFieldOf("forbidden_food_tag").forGetter(Bloque1::forbiddenFoodTag),
            BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("forbidden_food", List.of()).forGetter(Bloque1::forbiddenFood),
            BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("forbidden_armor", List.of()).forGetter(Bloque1::forbiddenArmor)
    ).apply(instance, Bloque1::new));

    private static final MapCodec<Bloque2> BLOQUE_2 = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("clears_food_restrictions", false).forGetter(Bloque2::clearsFoodRestrictions),
            Codec.BOOL.optionalFieldOf("clears_armor_restrictions", false).forGetter(Bloque2::clearsArmorRestrictions),
            Codec.BOOL.optionalFieldOf("water_breathing", false).forGetter(Bloque2::waterBreathing),
            Codec.INT.optionalFieldOf("regeneration_amplifier").forGetter(Bloque2::regenerationAmplifier),
            Codec.BOOL.optionalFieldOf("poison_immune", false).forGetter(Bloque2::poisonImmune),
            Codec.FLOAT.optionalFieldOf("extra_exhaustion_per_second", 0.0f).forGetter(Bloque2::extraExhaustionPerSecond),
            Codec.INT.optionalFieldOf("slow_above_armor").forGetter(Bloque2::slowAboveArmor),
            Codec.FLOAT.optionalFieldOf("fortune_chance", 0.0f).forGetter(Bloque2::fortuneChance),
            Codec.BOOL.optionalFieldOf("forbidden_armor_burns", false).forGetter(Bloque2::forbiddenArmorBurns),
            Codec.INT.optionalFieldOf("permanent_resistance").forGetter(Bloque2::permanentResistance),
            Codec.FLOAT.optionalFieldOf("retaliate_chance", 0.0f).forGetter(Bloque2::retaliateChance),
            Codec.BOOL.optionalFieldOf("retaliate_wither", false).forGetter(Bloque2::retaliateWither),
            Codec.FLOAT.optionalFieldOf("bleed_chance", 0.0f).forGetter(Bloque2::bleedChance),
            Codec.BOOL.optionalFieldOf("sun_burn", false).forGetter(Bloque2::sunBurn)
    ).apply(instance, Bloque2::new));

    public static final Codec<RaceTraits> CODEC = Codec.mapPair(BLOQUE_1, BLOQUE_2).codec()
            .xmap(pair -> new RaceTraits(
                    pair.getFirst().nightVisionBelowY(), pair.getFirst().waterDamagePerSecond(), pair.getFirst().fireImmune(), pair.getFirst().conduitInWater(),
                    pair.getFirst().strengthBelowHealthPct(), pair.getFirst().strengthAmplifier(), pair.getFirst().forbiddenFoodTag(), pair.getFirst().forbiddenFood(), pair.getFirst().forbiddenArmor(),
                    pair.getSecond().clearsFoodRestrictions(), pair.getSecond().clearsArmorRestrictions(),
                    pair.getSecond().waterBreathing(), pair.getSecond().regenerationAmplifier(), pair.getSecond().poisonImmune(), pair.getSecond().extraExhaustionPerSecond(),
                    pair.getSecond().slowAboveArmor(), pair.getSecond().fortuneChance(), pair.getSecond().forbiddenArmorBurns(), pair.getSecond().permanentResistance(),
                    pair.getSecond().retaliateChance(), pair.getSecond().retaliateWither(), pair.getSecond().bleedChance(), pair.getSecond().sunBurn()),
                    traits -> Pair.of(
                            new Bloque1(traits.nightVisionBelowY(), traits.waterDamagePerSecond(), traits.fireImmune(), traits.conduitInWater(),
                                    traits.strengthBelowHealthPct(), traits.strengthAmplifier(), traits.forbiddenFoodTag(), traits.forbiddenFood(), traits.forbiddenArmor()),
                            new Bloque2(traits.clearsFoodRestrictions(), traits.clearsArmorRestrictions(),
                                    traits.waterBreathing(), traits.regenerationAmplifier(), traits.poisonImmune(), traits.extraExhaustionPerSecond(),
                                    traits.slowAboveArmor(), traits.fortuneChance(), traits.forbiddenArmorBurns(), traits.permanentResistance(),
                                    traits.retaliateChance(), traits.retaliateWither(), traits.bleedChance(), traits.sunBurn())));

    /* ================================================================
       MERGE (raza base + skill poseída)
       ================================================================ */

    /**
     * Combina la RAZA con el aporte de una SKILL poseída. Reglas por tipo:
     * <ul>
     *   <li><b>Toggles</b>: {@code base || extra}.</li>
     *   <li><b>Amplificadores / umbrales</b> (Optional): {@code max} de ambos; el presente gana al vacío.</li>
     *   <li><b>{@code strengthAmplifier}</b>: {@code max}.</li>
     *   <li><b>Tasas</b> ({@code waterDamagePerSecond}, {@code extraExhaustionPerSecond}): se SUMAN, con piso 0.</li>
     *   <li><b>Probabilidades</b> ({@code fortuneChance}, {@code retaliateChance}, {@code bleedChance}): se SUMAN, topadas en 1.</li>
     *   <li><b>Prohibiciones</b>: si alguna de las dos partes trae {@code clears_*_restrictions},
     *       quedan vacías; si no, el tag de la base tiene prioridad y las listas se concatenan.</li>
     * </ul>
     */
    public static RaceTraits merge(RaceTraits base, RaceTraits extra) {
        // Si CUALQUIER fuente limpia comida o armadura, queda libre.
        boolean clearsFood = base.clearsFoodRestrictions || extra.clearsFoodRestrictions;
        boolean clearsArmor = base.clearsArmorRestrictions || extra.clearsArmorRestrictions;
        return new RaceTraits(
                // umbrales → max
                maxOf(base.nightVisionBelowY, extra.nightVisionBelowY),
                // tasas → suma, piso 0
                Math.max(0f, base.waterDamagePerSecond + extra.waterDamagePerSecond),
                base.fireImmune || extra.fireImmune,
                base.conduitInWater || extra.conduitInWater,
                // fuerza → max
                maxOf(base.strengthBelowHealthPct, extra.strengthBelowHealthPct),
                Math.max(base.strengthAmplifier, extra.strengthAmplifier),
                // comida → el tag de la base si lo hay, si no el del extra; los ítems sueltos se unen
                clearsFood ? Optional.empty() : base.forbiddenFoodTag.or(extra::forbiddenFoodTag),
                clearsFood ? List.of() : concat(base.forbiddenFood, extra.forbiddenFood),
                // armadura → los ítems prohibidos se unen, salvo que alguna parte la limpie
                clearsArmor ? List.of() : concat(base.forbiddenArmor, extra.forbiddenArmor),

                clearsFood, clearsArmor,

                // toggles → OR
                base.waterBreathing || extra.waterBreathing,
                // amplificadores / umbrales → max
                maxOf(base.regenerationAmplifier, extra.regenerationAmplifier),
                base.poisonImmune || extra.poisonImmune,
                // tasas → suma, piso 0
                Math.max(0f, base.extraExhaustionPerSecond + extra.extraExhaustionPerSecond),
                maxOf(base.slowAboveArmor, extra.slowAboveArmor),
                // probabilidades → suma topada en 1
                Math.min(1f, base.fortuneChance + extra.fortuneChance),
                base.forbiddenArmorBurns || extra.forbiddenArmorBurns,
                maxOf(base.permanentResistance, extra.permanentResistance),
                Math.min(1f, base.retaliateChance + extra.retaliateChance),
                base.retaliateWither || extra.retaliateWither,
                Math.min(1f, base.bleedChance + extra.bleedChance),
                base.sunBurn || extra.sunBurn);
    }

    /** El mayor de dos valores {@code Comparable}; si uno falta, gana el presente. */
    private static <T extends Comparable<T>> Optional<T> maxOf(Optional<T> a, Optional<T> b) {
        if (a.isEmpty()) return b;
        if (b.isEmpty()) return a;
        return a.get().compareTo(b.get()) >= 0 ? a : b;
    }

    /** Concatena dos listas (sin quitar duplicados). Si una está vacía devuelve la otra. */
    private static <T> List<T> concat(List<T> a, List<T> b) {
        if (b.isEmpty()) return a;
        if (a.isEmpty()) return b;
        List<T> merged = new ArrayList<>(a);
        merged.addAll(b);
        return List.copyOf(merged);
    }
}
