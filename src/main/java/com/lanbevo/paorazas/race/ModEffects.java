/*
 * Registers the races' custom mob effects through one DeferredRegister, which reaches the game
 * only after register hands it to the mod event bus. Most effects come from simple and carry
 * nothing but an id, a beneficial category and a colour. The others add behaviour: ENREDADERA and
 * FRENESI add attribute modifiers, SANGRADO deals periodic magic damage, and SUSPIRO and ESTELA
 * act once when they start. The constants at the top set the numbers those behaviours use.
 */
package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.PaoRazas;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Efectos de estado propios de las razas.
 */
public final class ModEffects {

    /** Corazones que cura el suspiro por nivel. */
    public static final int SUSPIRO_CORAZONES = 5;
    /** Fuerza del empuje de la estela por nivel. */
    public static final double ESTELA_EMPUJE = 2.2;
    /** Daño por pulso del sangrado. */
    public static final float SANGRADO_DANO = 1.0F;
    /** Ticks entre pulsos del sangrado. */
    public static final int SANGRADO_INTERVALO = 20;

    /**
     * The holders below are created when the class loads but resolve only once this register is
     * attached to the bus in register.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, PaoRazas.MODID);

    /**
     * The empty anonymous subclass is needed because MobEffect's constructor is protected.
     */
    private static DeferredHolder<MobEffect, MobEffect> simple(String id, int color) {
        return EFFECTS.register(id, () -> new MobEffect(MobEffectCategory.BENEFICIAL, color) {});
    }

    public static final DeferredHolder<MobEffect, MobEffect> BRASA = simple("brasa", 0xFF6A00);
    public static final DeferredHolder<MobEffect, MobEffect> SED = simple("sed", 0x8B1A1A);
    public static final DeferredHolder<MobEffect, MobEffect> PULSO = simple("pulso", 0x9BE8A0);
    public static final DeferredHolder<MobEffect, MobEffect> GUARDIA = simple("guardia", 0xC9B037);
    public static final DeferredHolder<MobEffect, MobEffect> ENREDAR = simple("enredar", 0x6B8E23);
    public static final DeferredHolder<MobEffect, MobEffect> PONZONA = simple("ponzona", 0x4CAF50);

    /** Inmoviliza: anula la velocidad de movimiento mientras dura. */
    public static final DeferredHolder<MobEffect, MobEffect> ENREDADERA = EFFECTS.register("enredadera",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x3E6B23) {}
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED,
                            PaoRazas.id("enredadera"),
                            -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    public static final DeferredHolder<MobEffect, MobEffect> VETA = simple("veta", 0x8C7853);
    public static final DeferredHolder<MobEffect, MobEffect> TREPA = simple("trepa", 0xB08A5A);

    /** Daño mágico periódico, solo en el servidor. */
    public static final DeferredHolder<MobEffect, MobEffect> SANGRADO =
            EFFECTS.register("sangrado", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xB00020) {
                @Override
                public boolean applyEffectTick(LivingEntity entity, int amplifier) {
                    // Damage is dealt only on the server side, so the client copy of the effect
                    // does nothing.
                    if (!entity.level().isClientSide()) {
                        // Every level deals the same SANGRADO_DANO because the amplifier is not
                        // used here.
                        entity.hurt(entity.damageSources().magic(), SANGRADO_DANO);
                    }
                    // Returning true keeps the effect running. Returning false would remove it
                    // after this tick.
                    return true;
                }

                @Override
                public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                    // Pulses whenever the remaining duration is a multiple of SANGRADO_INTERVALO.
                    // With 20, a 100-tick effect hits about once a second, roughly five times.
                    return duration % SANGRADO_INTERVALO == 0;
                }
            });

    public static final DeferredHolder<MobEffect, MobEffect> SEGADOR = simple("segador", 0x30303A);

    public static final DeferredHolder<MobEffect, MobEffect> ASCUAS = simple("ascuas", 0xE85D04);

    public static final DeferredHolder<MobEffect, MobEffect> COLMILLO = simple("colmillo", 0x5A8F29);

    public static final DeferredHolder<MobEffect, MobEffect> PIEL_MARINA =
            simple("piel_marina", 0x3FB8C9);

    /** Más velocidad de ataque y de movimiento. */
    public static final DeferredHolder<MobEffect, MobEffect> FRENESI = EFFECTS.register("frenesi",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF4FA3) {}
                    .addAttributeModifier(Attributes.ATTACK_SPEED,
                            PaoRazas.id("frenesi_ataque"),
                            0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED,
                            PaoRazas.id("frenesi_mov"),
                            0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));

    /** Cura instantánea al aplicarse, según el nivel. */
    public static final DeferredHolder<MobEffect, MobEffect> SUSPIRO = EFFECTS.register("suspiro",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFD966) {
                @Override
                public void onEffectStarted(LivingEntity entity, int amplifier) {
                    // Heals SUSPIRO_CORAZONES hearts per level, at two health points per heart.
                    // Amplifier 0 heals 10 points, and amplifier 1 heals 20.
                    entity.heal(SUSPIRO_CORAZONES * 2.0F * (amplifier + 1));
                }
            });

    /** Impulso hacia donde mira la entidad al aplicarse. */
    public static final DeferredHolder<MobEffect, MobEffect> ESTELA = EFFECTS.register("estela",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x3AA5C4) {
                @Override
                public void onEffectStarted(LivingEntity entity, int amplifier) {
                    if (entity.level().isClientSide()) {
                        // Motion is set only on the server, and the client receives it from there.
                        return;
                    }
                    // The look vector has unit length, so the speed is 2.2 blocks per tick at
                    // amplifier 0 and 4.4 at amplifier 1.
                    entity.setDeltaMovement(entity.getLookAngle().scale(ESTELA_EMPUJE * (amplifier + 1)));
                    // Marks the entity so the new velocity is sent to clients. Without it, a
                    // player's client would not receive the push.
                    entity.hurtMarked = true;
                    // Clears any fall distance already built up, so a launch made mid-fall does
                    // not carry that distance into the next landing.
                    entity.resetFallDistance();
                }
            });

    private ModEffects() {}

    public static void register(IEventBus modBus) {
        // Must run during mod setup; until it does, none of the holders above resolve.
        EFFECTS.register(modBus);
    }
}
