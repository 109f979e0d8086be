/*
 * Checks that race and skill stat modifiers follow the config scales. They must not stack when
 * refreshed, must survive death and must be fully removed by a new race or a reset. Height is read
 * as the Pehkui target scale. Config values are restored in finally.
 */
package com.lanbevo.paorazas;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.*;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import virtuoel.pehkui.api.ScaleTypes;

/** Job 5: race stats. */
class RaceStatsTest {

    /**
     * The target scale is read rather than the current value, so no ticks are needed for it to
     * settle.
     */
    static float height(ServerPlayer p) { return ScaleTypes.HEIGHT.getScaleData(p).getTargetScale(); }

    static void assertElfStats(ServerPlayer p) {
        assertEquals(17 + 6, p.getMaxHealth());
        assertEquals(2, p.getAttributeValue(LUCK));
        assertEquals(1.0775f, height(p), 1e-6);   // 1 + (1.05 × 1.1 of porte_elfico - 1) × 0.5
    }

    @Test
    void modifiersFollowConfigScalesAndSurviveDeath() {
        PaoConfig c = PaoConfig.INSTANCE;
        ServerPlayer p = Host.fresh("Steve");
        c.raceBuffScale.set(2.0);
        c.raceDebuffScale.set(0.5);
        c.perRaceDebuffScale.set(List.of("elfo=1.5"));
        c.scaleSizeFactor.set(0.5);
        c.skillBuffScale.set(1.5);
        try {
            Host.run("race set Steve paorazas:elfo");
            // Ranks are written directly, and refresh runs twice to show that reapplying gives the
            // same stats rather than stacking them.
            p.setData(ModAttachments.RACE.get(), RaceService.data(p).withRank(PaoRazas.id("vigor"), 2).withRank(PaoRazas.id("porte_elfico"), 1));
            RaceService.refresh(p);
            RaceService.refresh(p);
            assertElfStats(p);
            Host.run("die");
            // After death the local player is a new entity, and its stats must already be applied.
            p = Host.HOST.localPlayer();
            assertElfStats(p);
        } finally {
            c.raceBuffScale.set(1.0);
            c.raceDebuffScale.set(1.0);
            c.perRaceDebuffScale.set(List.of());
            c.scaleSizeFactor.set(1.0);
            c.skillBuffScale.set(1.0);
        }
    }

    @Test
    void newRaceOrResetLeavesNoOldStats() {
        ServerPlayer p = Host.fresh("Steve");
        Host.run("race set Steve paorazas:enano", "race set Steve paorazas:elfo");
        assertEquals(16, p.getHealth());
        // Current health 16 equals the elf maximum, and width 1.0 shows no dwarf scale was left
        // behind.
        assertEquals(1.0f, ScaleTypes.WIDTH.getScaleData(p).getTargetScale());
        Host.run("race reset Steve");
        assertEquals(20, p.getMaxHealth());
        assertEquals(1.0f, height(p));
    }
}
