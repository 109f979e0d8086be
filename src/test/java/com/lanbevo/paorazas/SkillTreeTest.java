/*
 * Tests the skill tree both through the progress screen and through SkillService.canUnlock. The
 * first test opens the screen with key K, clicks nodes, and checks points, ranks, max health and
 * the race ability. The second builds RaceData values one step away from each Denial and checks
 * the verdict. Config values and the SkillManager registry are changed only inside try blocks and
 * restored in finally, so later tests see the defaults.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.skill.SkillService.Denial.*;
import static com.lanbevo.paorazas.skill.SkillService.canUnlock;
import static com.lanbevo.paorazas.PaoRazas.id;
import static org.junit.jupiter.api.Assertions.*;
import com.google.gson.JsonParser;
import com.lanbevo.paorazas.client.ProgressScreen;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.*;
import com.lanbevo.paorazas.skill.*;
import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 9: the skill tree. */
class SkillTreeTest {
    static final ResourceLocation DESP = id("despertar"), VIGOR = id("vigor"), AGIL = id("agilidad"),
            BALUARTE = id("baluarte"), BERSERKER = id("berserker"), CUERPO = id("cuerpo_curtido");

    @Test
    void keyKOpensTreeAndClicksUnlockNodes() {
        ServerPlayer p = Host.fresh("Arbol");
        Host.run("race set Arbol paorazas:elfo", "race points Arbol 4", "close");
        double health = p.getMaxHealth();
        // Before any skill is unlocked, the ability is reported locked and the food level stays at
        // 10.
        assertTrue(Host.run("key R", "eat minecraft:cooked_beef").contains("still locked"));
        assertEquals(10, p.getFoodData().getFoodLevel());
        String out = Host.run("key K", "screen");
        assertInstanceOf(ProgressScreen.class, Minecraft.getInstance().screen);
        assertEquals(List.of(0), Host.backgroundDraws());   // once, under the panel
        assertTrue(out.contains("Points: 4") && out.contains("item minecraft:nether_star at 131,103") && out.contains("Daily: 0/3"), out);
        // despertar, vigor, gusto_adquirido, then the locked don_compartido
        out = Host.run("click 139 111", "click 97 153", "click 139 153", "click 139 237", "screen");
        // All 4 points are spent on the three unlocks. The fourth click leaves don_compartido
        // locked, and the screen shows its cost of 2 and the missing parent.
        assertTrue(out.contains("Points: 0") && out.contains("\"1/3\" at 88,170 #4CAF50") && out.contains("Cost: 2 | Requires a previous skill"), out);
        assertEquals(Map.of(DESP, 1, VIGOR, 1, id("gusto_adquirido"), 1), RaceService.data(p).ranks());
        // Max health rises by exactly 2, one heart.
        assertEquals(health + 2, p.getMaxHealth(), 1e-6);
        assertTrue(RaceService.abilityUnlocked(p));
        Host.run("close");
        assertFalse(Host.run("key R", "eat minecraft:cooked_beef").contains("still locked"));
        assertTrue(p.getFoodData().getFoodLevel() > 10);
    }

    @Test
    void canUnlockDenials() {
        Race cat = RaceManager.get(id("catfolk"));
        // The base case is catfolk with 20 points and rank 1 in despertar and vigor; each check
        // below changes one thing from this base.
        RaceData d = RaceData.EMPTY.withRace(id("catfolk")).withPoints(20).withRank(DESP, 1).withRank(VIGOR, 1);
        // berserker needs agilidad first; owning baluarte as well excludes berserker.
        assertEquals(PARENT_LOCKED, canUnlock(d, cat, BERSERKER));
        assertEquals(EXCLUDED, canUnlock(d.withRank(AGIL, 1).withRank(BALUARTE, 1), cat, BERSERKER));
        assertEquals(OK, canUnlock(d.withRank(AGIL, 1), cat, BERSERKER));
        assertEquals(MITIGATION_CAPPED, canUnlock(d.withRank(CUERPO, 1), cat, CUERPO));
        PaoConfig.INSTANCE.mitigationCapOverride.set(1.0);
        try {
            assertEquals(OK, canUnlock(d.withRank(CUERPO, 1), cat, CUERPO));
        } finally {
            PaoConfig.INSTANCE.mitigationCapOverride.set(-1.0);
        }
        // 3 points are refused and 4 accepted, so the next vigor rank costs exactly 4 here.
        assertEquals(NO_POINTS, canUnlock(d.withPoints(3), cat, VIGOR));
        assertEquals(OK, canUnlock(d.withPoints(4), cat, VIGOR));
        // despertar is already at rank 1, which is its maximum.
        assertEquals(MAX_RANK, canUnlock(d, cat, DESP));
        assertEquals(NO_RACE, canUnlock(RaceData.EMPTY, null, DESP));
        assertEquals(UNKNOWN_NODE, canUnlock(d, cat, id("nada")));
        assertEquals(WRONG_RACE, canUnlock(d.withRank(AGIL, 1), cat, id("porte_elfico")));
        Map<ResourceLocation, SkillNode> old = SkillManager.all(), more = new HashMap<>(old);
        String two = "parents:['paorazas:berserker','paorazas:agilidad']";
        // Gson's JsonParser reads leniently, so the unquoted keys and single-quoted strings are
        // accepted.
        for (String[] n : new String[][] {{"hijo", two}, {"hija", "require:all," + two}})
            more.put(id(n[0]), SkillNode.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{name:n," + n[1] + "}")).getOrThrow());
        SkillManager.replaceAll(more);
        try {
            // With baluarte owned, berserker is excluded. hija requires all parents, so it can
            // never be met and is blocked, while hijo, without require:all, is only locked.
            assertEquals(PARENT_LOCKED, canUnlock(d.withRank(BALUARTE, 1), cat, id("hijo")));
            assertEquals(PARENT_BLOCKED, canUnlock(d.withRank(BALUARTE, 1), cat, id("hija")));
            assertEquals(PARENT_LOCKED, canUnlock(d, cat, id("hija")));
        } finally {
            SkillManager.replaceAll(old);
        }
    }
}
