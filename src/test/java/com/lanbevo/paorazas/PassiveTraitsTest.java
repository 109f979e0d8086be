/*
 * Checks race traits that act on their own as the player ticks. Each case picks a race through
 * Play.as, arranges light, water, rain, health or equipment, then advances ticks in multiples of
 * 20 so at least one trait check runs. Fire, health share, effects, armour value and helmet wear
 * are then read back.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.Play.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.lanbevo.paorazas.race.*;
import com.mojang.serialization.JsonOps;
import java.util.HashMap;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 6: traits applied by the player tick, once a second. */
class PassiveTraitsTest {

    @Test
    void sunBurnsTheBareHeadAndWearsTheHelmet() {
        var p = as("shinigami");
        // Day time 1000 puts the sun up, so a bare head catches fire within one second.
        p.level().setDayTime(1000);
        tick(20);
        assertTrue(p.getRemainingFireTicks() > 0);
        p.setRemainingFireTicks(0);
        p.setItemSlot(HEAD, stack("iron_helmet"));
        tick(120);
        assertEquals(0, p.getRemainingFireTicks());
        // The helmet stops the burn and takes the wear instead; after 120 ticks it has exactly 1
        // damage.
        assertEquals(1, p.getItemBySlot(HEAD).getDamageValue());
    }

    /**
     * Sets health to a share of the maximum, runs one second and returns the new share. Starting
     * at 1, only a value below 1 can show an effect, because healing cannot raise it.
     */
    private static float second(ServerPlayer p, float share) {
        p.setHealth(p.getMaxHealth() * share);
        tick(20);
        return p.getHealth() / p.getMaxHealth();
    }

    @Test
    void waterRainRegenerationStrengthAndArmour() {
        var p = as("drakonido");
        Host.run("setblock 0 64 0 water");
        // Standing water hurts this race unless the PIEL_MARINA effect is active.
        assertTrue(second(p, 1) < 1);
        give(p, ModEffects.PIEL_MARINA, 0);
        assertEquals(1, second(p, 1));
        p.removeEffect(ModEffects.PIEL_MARINA);
        Host.run("setblock 0 64 0 air");
        p.level().setRaining(true);
        // Rain also hurts, and a helmet blocks it.
        assertTrue(second(p, 1) < 1);
        p.setItemSlot(HEAD, stack("iron_helmet"));
        assertEquals(1, second(p, 1));
        p.level().setRaining(false);
        p = as("lagarto");
        second(p, 1);
        // Regeneration starts only once health is low: none at full health, present at half.
        assertFalse(p.hasEffect(REGENERATION));
        second(p, 0.5f);
        assertTrue(p.hasEffect(REGENERATION));
        p = as("licano");
        second(p, 0.5f);
        // Strength appears only below half health; at 0.3 it has amplifier 1.
        assertFalse(p.hasEffect(DAMAGE_BOOST));
        second(p, 0.3f);
        assertEquals(1, p.getEffect(DAMAGE_BOOST).getAmplifier());
        p = as("catfolk");
        p.setItemSlot(CHEST, stack("diamond_chestplate"));
        tick(20);
        assertFalse(p.hasEffect(MOVEMENT_SLOWDOWN));
        p.setItemSlot(LEGS, stack("diamond_leggings"));
        tick(20);
        // The chestplate alone adds no slowness; with the leggings the total armour must exceed 12
        // before slowness applies.
        assertTrue(p.getArmorValue() > 12 && p.hasEffect(MOVEMENT_SLOWDOWN));
    }

    @Test
    void forbiddenArmourWeakensAndBurnsOnlyWhenSaid() {
        var races = RaceManager.all();
        var more = new HashMap<>(races);
        // Adds a temporary race whose traits forbid a golden helmet, parsed from lenient JSON with
        // unquoted keys, to a copy of the loaded races. The original map is restored afterwards.
        more.put(PaoRazas.id("h6"), Race.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{name:T,traits:{forbidden_armor:['minecraft:golden_helmet']}}")).getOrThrow());
        RaceManager.replaceAll(more);
        for (String race : new String[] {"licano", "h6"}) {
            var p = as(race);
            p.setItemSlot(HEAD, stack("golden_helmet"));
            tick(20);
            assertTrue(p.hasEffect(WEAKNESS) && p.hasEffect(MOVEMENT_SLOWDOWN));
            // Both races get weakness and slowness, but only licano burns the helmet, to 3 damage
            // in one second.
            assertEquals(race.equals("h6") ? 0 : 3, p.getItemBySlot(HEAD).getDamageValue());
        }
        RaceManager.replaceAll(races);
    }
}
