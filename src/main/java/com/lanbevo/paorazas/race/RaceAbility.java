/*
 * Holds a race's active ability and its codec. Every field has a default, so an empty object gives
 * an unnamed ability with a nether-star icon, a 60-second cooldown, no area and no effects. Each
 * EffectEntry names a mob effect by registry name, with seconds, an amplifier, a self-only flag
 * and an optional height limit. cooldownTicks and enArea turn the stored numbers into the values
 * that game logic checks.
 */
package com.lanbevo.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Ability of a race: effects for the user or allies and for enemies,
 * with a cooldown and an optional area radius.
 */
public record RaceAbility(
        String name,
        Item icon,
        int cooldownSeconds,
        int radius,                     // 0 = no area
        Optional<String> particle,
        List<EffectEntry> effects,      // applied to the caster / allies
        List<EffectEntry> enemyEffects) {  // applied to enemies

    /**
     * The particle field has no default and stays empty when absent. Both effect lists default to
     * empty, so an ability may apply nothing at all.
     */
    public static final Codec<RaceAbility> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name", "").forGetter(RaceAbility::name),
            BuiltInRegistries.ITEM.byNameCodec()
                    .optionalFieldOf("icon", Items.NETHER_STAR).forGetter(RaceAbility::icon),
            Codec.INT.optionalFieldOf("cooldown_seconds", 60).forGetter(RaceAbility::cooldownSeconds),
            Codec.INT.optionalFieldOf("radius", 0).forGetter(RaceAbility::radius),
            Codec.STRING.optionalFieldOf("particle").forGetter(RaceAbility::particle),
            EffectEntry.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(RaceAbility::effects),
            EffectEntry.CODEC.listOf().optionalFieldOf("enemy_effects", List.of())
                    .forGetter(RaceAbility::enemyEffects)
    ).apply(i, RaceAbility::new));

    /** A single mob effect, with optional vertical condition. */
    public record EffectEntry(Holder<MobEffect> effect, int durationSeconds,
                              int amplifier, boolean selfOnly,
                              Optional<Integer> belowY) {

        /**
         * Only effect is required. Duration defaults to 5 seconds, amplifier to 0 (the effect's
         * base level), self_only to false, and below_y to empty, meaning there is no height
         * condition.
         */
        public static final Codec<EffectEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.MOB_EFFECT.holderByNameCodec()
                        .fieldOf("effect").forGetter(EffectEntry::effect),
                Codec.INT.optionalFieldOf("duration_seconds", 5).forGetter(EffectEntry::durationSeconds),
                Codec.INT.optionalFieldOf("amplifier", 0).forGetter(EffectEntry::amplifier),
                Codec.BOOL.optionalFieldOf("self_only", false).forGetter(EffectEntry::selfOnly),
                Codec.INT.optionalFieldOf("below_y").forGetter(EffectEntry::belowY)
        ).apply(i, EffectEntry::new));
    }

    /**
     * Converts at 20 ticks per second, so the default 60 seconds gives 1200 ticks and 0 gives no
     * cooldown.
     */
    public int cooldownTicks() {
        return cooldownSeconds * 20;
    }

    /** Does it act on an area? */
    public boolean enArea() {
        // Any radius of 0 or below counts as no area, so a negative value from data behaves like
        // the default 0.
        return radius > 0;
    }
}
