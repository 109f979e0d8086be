// Stand-in for Minecraft's MobEffects: the vanilla effects, registered in BuiltInRegistries.MOB_EFFECT
// (poison, wither, regeneration, instant health/damage tick as in the game; attribute effects carry their modifiers).
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public final class MobEffects {
    private static final MobEffectCategory B = MobEffectCategory.BENEFICIAL, H = MobEffectCategory.HARMFUL;

    public static final Holder<MobEffect> MOVEMENT_SPEED = mod("speed", B, Attributes.MOVEMENT_SPEED, 0.2, Operation.ADD_MULTIPLIED_TOTAL);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = mod("slowness", H, Attributes.MOVEMENT_SPEED, -0.15, Operation.ADD_MULTIPLIED_TOTAL);
    public static final Holder<MobEffect> DIG_SPEED = mod("haste", B, Attributes.ATTACK_SPEED, 0.1, Operation.ADD_MULTIPLIED_TOTAL);
    public static final Holder<MobEffect> DAMAGE_BOOST = mod("strength", B, Attributes.ATTACK_DAMAGE, 3.0, Operation.ADD_VALUE);
    public static final Holder<MobEffect> WEAKNESS = mod("weakness", H, Attributes.ATTACK_DAMAGE, -4.0, Operation.ADD_VALUE);
    public static final Holder<MobEffect> REGENERATION = reg("regeneration", new Periodic(B, 50) {
        @Override public boolean applyEffectTick(LivingEntity e, int a) { if (e.getHealth() < e.getMaxHealth()) e.heal(1.0F); return true; }
    });
    public static final Holder<MobEffect> POISON = reg("poison", new Periodic(H, 25) {
        @Override public boolean applyEffectTick(LivingEntity e, int a) { if (e.getHealth() > 1.0F) e.hurt(e.damageSources().magic(), 1.0F); return true; }
    });
    public static final Holder<MobEffect> WITHER = reg("wither", new Periodic(H, 40) {
        @Override public boolean applyEffectTick(LivingEntity e, int a) { e.hurt(e.damageSources().wither(), 1.0F); return true; }
    });
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = plain("resistance", B), FIRE_RESISTANCE = plain("fire_resistance", B),
            WATER_BREATHING = plain("water_breathing", B), NIGHT_VISION = plain("night_vision", B), GLOWING = plain("glowing", MobEffectCategory.NEUTRAL),
            CONDUIT_POWER = plain("conduit_power", B), INVISIBILITY = plain("invisibility", B);

    static {
        // Each of these is registered as beneficial with no behaviour or modifiers, unlike
        // vanilla, where nausea, blindness, hunger and darkness are harmful, hunger adds
        // exhaustion and absorption adds max absorption.
        for (String id : ("jump_boost nausea blindness hunger absorption saturation levitation dolphins_grace bad_omen hero_of_the_village "
                + "darkness trial_omen raid_omen wind_charged weaving oozing infested").split(" ")) plain(id, B);
    }

    private MobEffects() {}

    private static Holder<MobEffect> reg(String id, MobEffect e) { return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), e); }
    private static Holder<MobEffect> plain(String id, MobEffectCategory c) { return reg(id, new MobEffect(c, 0)); }

    private static Holder<MobEffect> mod(String id, MobEffectCategory c, Holder<Attribute> attr, double amount, Operation op) {
        return reg(id, new MobEffect(c, 0).addAttributeModifier(attr, ResourceLocation.withDefaultNamespace("effect." + id), amount, op));
    }

    /** Applies every (interval >> amplifier) ticks; interval 0 = every tick (instant effects). */
    private static class Periodic extends MobEffect {
        private final int interval;
        Periodic(MobEffectCategory c, int interval) { super(c, 0); this.interval = interval; }
        @Override public boolean shouldApplyEffectTickThisTick(int d, int a) { int i = interval >> a; return i == 0 || d % i == 0; }
    }
}
