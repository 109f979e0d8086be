/*
 * Covers what happens when a player joins. A first join gets the guide once, and every join opens
 * race selection and resends the race, skill, mission and oficio catalogues. A returning player
 * keeps race, points and missions without stacking stat modifiers. Join behaviour also follows the
 * selection and guide settings.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.RaceSelectionScreen;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.race.*;
import com.lanbevo.paorazas.skill.SkillManager;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.common.item.ItemModBook;

/** Job 3: a player joins. */
class PlayerJoinTest {

    static boolean hasGuide(String name) {
        // The guide is recognised by the Patchouli book component equal to paorazas:guia, not by
        // item type.
        return Host.HOST.player(name).getInventory().items.stream().anyMatch(s -> PaoRazas.id("guia").equals(s.get(ItemModBook.BOOK)));
    }

    /**
     * The four catalogues in a fixed order, so before and after a rejoin can be compared index by
     * index.
     */
    static List<Map<?, ?>> catalogues() { return List.of(RaceManager.all(), SkillManager.all(), MissionManager.all(), OficioManager.all()); }

    @Test
    void joinSyncsOpensSelectionAndGivesGuideOnce() {
        Host.fresh("Nueva");
        assertTrue(hasGuide("Nueva"));
        List<Map<?, ?>> before = catalogues();
        Host.run("leave Nueva", "join Nueva");
        // The rejoined player does not get a second guide.
        assertFalse(hasGuide("Nueva"));
        List<Map<?, ?>> after = catalogues();
        assertEquals(before, after);
        // The contents are equal but the entries are new objects, so the join rebuilt each
        // catalogue from a sync. Each catalogue must be non-empty or next() throws.
        for (int i = 0; i < 4; i++) assertNotSame(before.get(i).values().iterator().next(), after.get(i).values().iterator().next());
        assertInstanceOf(RaceSelectionScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void returningPlayerKeepsRacePointsAndMissions() {
        ServerPlayer p = Host.fresh("Vuelve");
        Host.run("race set Vuelve paorazas:elfo", "race points Vuelve 3", "close");
        RaceData before = RaceService.data(p);
        assertFalse(before.missionQueue().isEmpty());
        Host.run("leave Vuelve", "join Vuelve");
        p = Host.HOST.player("Vuelve");
        // The whole RaceData record survives leaving and rejoining.
        assertEquals(before, RaceService.data(p));
        assertNull(Minecraft.getInstance().screen);
        assertEquals(16, p.getMaxHealth());
        // Max health is 16 for an elf, with exactly one modifier, so reapplying stats on join does
        // not add a second one.
        assertEquals(1, p.getAttribute(Attributes.MAX_HEALTH).getModifiers().size());
    }

    @Test
    void joinFollowsSelectionAndGuideSettings() {
        PaoConfig c = PaoConfig.INSTANCE;
        c.selectInitRace.set(false);
        c.giveGuideOnJoin.set(false);
        // The settings are restored in finally because PaoConfig is shared by every test.
        try {
            Host.fresh("Sinlibro");
            assertFalse(hasGuide("Sinlibro"));
            assertNull(Minecraft.getInstance().screen);
            c.lockUntilChosen.set(true);
            Host.run("leave Sinlibro", "join Sinlibro");
            // lockUntilChosen forces the selection screen on rejoin even with selectInitRace off.
            assertInstanceOf(RaceSelectionScreen.class, Minecraft.getInstance().screen);
        } finally {
            c.selectInitRace.set(true);
            c.giveGuideOnJoin.set(true);
            c.lockUntilChosen.set(false);
        }
    }
}
