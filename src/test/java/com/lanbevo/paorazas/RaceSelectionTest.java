/*
 * Checks choosing a race through the selection screen and through direct client requests. Tests
 * read positions and colours from the host's text dump of the screen and click labelled buttons.
 * They then check the stored race, the max health, the height scale and the mission queue.
 * Requests the server must refuse, and the race table shared between server and client, are
 * covered too.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.ClientRaceHandler;
import com.lanbevo.paorazas.race.*;
import com.lanbevo.paorazas.util.Texts;
import java.util.List;
import java.util.Optional;
import java.util.regex.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import virtuoel.pehkui.api.ScaleTypes;

/** Job 4: choosing a race on the selection screen. */
class RaceSelectionTest {

    /**
     * Also used by RaceCommandTest.
     */
    static final ResourceLocation ELFO = PaoRazas.id("elfo"), ORCO = PaoRazas.id("orco");

    static String click(String label) {
        Matcher m = Pattern.compile("button \"" + label + "\" at (\\d+),(\\d+)").matcher(Host.run("screen"));
        assertTrue(m.find(), label);
        // Clicks 4 px inside the button's top-left corner so the click lands on it, then returns
        // the new dump. It fails if the label is absent.
        return Host.run("click " + (Integer.parseInt(m.group(1)) + 4) + " " + (Integer.parseInt(m.group(2)) + 4), "screen");
    }

    @Test
    void pickOnScreenStoresAndAppliesRace() {
        ServerPlayer p = Host.fresh("Steve");
        String screen = Host.run("screen");
        assertEquals(List.of(0), Host.backgroundDraws());   // once, under the panel
        // Each search starts where the last match ended, so the races must appear in
        // RaceManager.ordered() order, each in its own colour written as six hex digits.
        int at = 0;
        for (ResourceLocation id : RaceManager.ordered()) {
            Race race = RaceManager.get(id);
            Matcher m = Pattern.compile("text \"" + Texts.raceName(id, race).getString() + "\" at \\d+,\\d+ #"
                    + String.format("%06X", race.color())).matcher(screen);
            assertTrue(m.find(at), id.toString());
            at = m.end();
        }
        String detail = click("Elf");
        assertTrue(detail.contains("Graceful archers") && detail.contains("- Max Health 4"), detail);
        click("Confirm");
        assertEquals(Optional.of(ELFO), RaceService.data(p).race());
        assertEquals(16, p.getMaxHealth());
        // 1.05 is the elf's height scale with the default scale factor.
        assertEquals(1.05f, ScaleTypes.HEIGHT.getScaleData(p).getTargetScale(), 1e-6);
        assertFalse(RaceService.data(p).missionQueue().isEmpty());
    }

    @Test
    void serverRefusesBadPicksAndSharesTable() {
        ServerPlayer p = Host.fresh("Steve");
        // An unknown id is ignored; after ELFO is stored, the ORCO request is refused, so the
        // first valid pick wins.
        ClientRaceHandler.select(PaoRazas.id("nope"));
        assertFalse(RaceService.hasRace(p));
        ClientRaceHandler.select(ELFO);
        ClientRaceHandler.select(ORCO);
        assertEquals(Optional.of(ELFO), RaceService.data(p).race());
        Host.run("join Alex", "race set Alex paorazas:orco");
        // assertSame shows that the client resolves another player's race to the same Race
        // instance the manager holds.
        assertSame(RaceManager.get(ORCO), ClientRaceHandler.raceOf(Host.HOST.player("Alex")));
    }
}
