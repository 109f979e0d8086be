/*
 * Checks that a skill tome gives points only to a player who has a race. A race-tagged tome gives
 * points only to that race, and each successful read uses up one tome.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.RaceService;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 12: using a skill tome. */
class TomeTest {
    @Test
    void tomeGrantsPointsAndIsConsumedOrRefused() {
        ServerPlayer p = Host.fresh("Lector");
        assertTrue(Host.run("close", "hold paorazas:tomo_de_habilidad 2", "use").contains("You need a race to read this tome."));
        // A refused read leaves both tomes in hand.
        assertEquals(2, p.getMainHandItem().getCount());
        Host.run("race set Lector paorazas:elfo");
        PaoConfig.INSTANCE.pointsPerTome.set(3);
        try {
            assertTrue(Host.run("use").contains("+3 skill points."));
        } finally {
            PaoConfig.INSTANCE.pointsPerTome.set(1);
        }
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(Host.run("hold paorazas:tomo_de_habilidad[paorazas:race=\"paorazas:orco\"]", "use")
                .contains("This tome belongs to the Orc race."));
        assertEquals(1, p.getMainHandItem().getCount());
        Host.run("hold paorazas:tomo_de_habilidad[paorazas:race=\"paorazas:elfo\"]", "use");
        assertTrue(p.getMainHandItem().isEmpty());
        // 3 points from the first read plus 1 at the restored default make 4.
        assertEquals(4, RaceService.data(p).points());
    }
}
