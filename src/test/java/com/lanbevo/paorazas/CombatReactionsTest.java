/*
 * Exercises the race and effect reactions to damage: fire immunity, GUARDIA hit blocking, attacker
 * retaliation by BRASA and PONZONA, charge effects spent by the player's own hits, and SED and
 * SANGRADO on normal hits.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.Play.*;
import static com.lanbevo.paorazas.race.ModEffects.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import org.junit.jupiter.api.Test;

/** Job 7: the damage events. */
class CombatReactionsTest {

    @Test
    void fireImmuneRaceIgnoresFireDamage() {
        // drakonido ignores fire damage, while an untyped hurt still lowers its health.
        var p = as("drakonido");
        Host.run("hurt 4 fire");
        assertEquals(p.getMaxHealth(), p.getHealth());
        Host.run("hurt 4");
        assertTrue(p.getHealth() < p.getMaxHealth());
    }

    /**
     * Retaliation is by chance, so the player takes up to 300 zero-damage attacks from the mob
     * until it gains the effect. The mob is removed before its effect is read.
     */
    private static boolean retaliates(ServerPlayer p, String mob, Holder<MobEffect> effect) {
        var m = spawn(mob);
        for (int i = 0; i < 300 && !m.hasEffect(effect); i++) p.hurt(p.damageSources().mobAttack(m), 0);
        gone(m);
        return m.hasEffect(effect);
    }

    @Test
    void guardiaBrasaPonzonaRetaliationPoisonImmunity() {
        var p = as("humano");
        var zombie = spawn("zombie");
        var creeper = spawn("creeper");
        var blaze = spawn("blaze");
        give(p, GUARDIA, 1);
        float full = p.getHealth();
        Host.run("hurt 3 mob " + zombie.getId(), "hurt 3");   // the second within the stopped hit's cooldown
        assertEquals(0, p.getEffect(GUARDIA).getAmplifier());
        // Out-of-world damage gets past GUARDIA, so health drops by 2. The next blocked hit, at
        // amplifier 0, removes the effect and leaves health at full - 2.
        p.hurt(p.damageSources().source(DamageTypes.FELL_OUT_OF_WORLD), 2);
        Host.run("tick 10", "hurt 3");
        assertFalse(p.hasEffect(GUARDIA));
        assertEquals(full - 2, p.getHealth());
        give(p, BRASA, 1);
        give(p, PONZONA, 0);
        Host.run("hurt 1 mob " + zombie.getId(), "hurt 1 mob " + blaze.getId());
        p.hurt(p.damageSources().source(DamageTypes.IN_FIRE, creeper), 1);
        p.hurt(p.damageSources().arrow(zombie, creeper), 1);
        // The zombie is burned for 120 ticks and gets wither, not poison. The fire-immune blaze
        // burns 0 ticks. The creeper, reached only as the source of fire damage and as an arrow's
        // owner, gets no fire but is poisoned.
        assertEquals(120, zombie.getRemainingFireTicks());
        assertEquals(0, blaze.getRemainingFireTicks() + creeper.getRemainingFireTicks());
        assertTrue(zombie.hasEffect(WITHER) && !zombie.hasEffect(POISON) && creeper.hasEffect(POISON));
        gone(zombie, creeper, blaze);
        assertTrue(retaliates(as("silvano"), "zombie", WITHER));
        p = as("fongus");
        // give reports whether the effect took hold. fongus refuses poison and wither but still
        // accepts speed.
        assertFalse(give(p, POISON, 0) || give(p, WITHER, 0));
        assertTrue(give(p, MOVEMENT_SPEED, 0));
    }

    @Test
    void ownHitsSpendChargesHealAndBleed() throws Exception {
        var p = as("licano");
        // Each row holds the charge effect, the victim mob and the effect expected on the victim.
        // A null effect means 100 fire ticks instead.
        Object[][] cases = {{ASCUAS, "cow", null}, {COLMILLO, "cow", POISON}, {COLMILLO, "zombie", WITHER}, {SEGADOR, "cow", WITHER},
                {ENREDAR, "cow", ENREDADERA}, {FRENESI, "cow", GLOWING}};
        for (Object[] c : cases) {
            var charge = (Holder<MobEffect>) c[0];
            var victim = spawn((String) c[1]);
            give(p, charge, 1);
            for (int hit = 1; hit <= 2; hit++) {
                // Healing first keeps the victim alive for the second hit.
                victim.heal(99);
                Host.run("hit " + victim.getId());
                // Charges are given at amplifier 1 and are gone after the second hit. FRENESI is
                // the exception and stays.
                assertEquals(charge == FRENESI || hit == 1, p.hasEffect(charge));
            }
            assertTrue(c[2] == null ? victim.getRemainingFireTicks() == 100 : victim.hasEffect((Holder<MobEffect>) c[2]));
            // Only ENREDAR victims should appear in the client layer's ENREDADOS map.
            assertEquals(charge == ENREDAR, ((Map<?, ?>) field(com.lanbevo.paorazas.client.EnredaderaLayer.class, "ENREDADOS")).containsKey(victim.getId()));
            gone(victim);
        }

        var cow = spawn("cow");
        p.setHealth(10);
        give(p, SED, 1);
        Host.run("hit " + cow.getId());
        // SED heals 30% of the damage dealt. If the cow lost 4 health, 10 becomes 11.2.
        assertEquals(10 + 0.3f * (cow.getMaxHealth() - cow.getHealth()), p.getHealth(), 1e-4);
        // SANGRADO comes by chance from normal attacks, so the loop tries up to 300 times.
        for (int i = 0; i < 300 && !cow.hasEffect(SANGRADO); i++) {
            cow.heal(99);
            p.attack(cow);
        }
        assertTrue(cow.hasEffect(SANGRADO));
        gone(cow);
    }
}
