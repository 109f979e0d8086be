/*
 * Tests the /race command. Commands without a leading slash run from the server source, while
 * those with one run as the local player, whose replies are prefixed with the player's name. The
 * tests cover set and info, the op-only forms, selectors, suggestions, mission subcommands, reset,
 * unknown races and an empty race list.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.RaceSelectionScreen;
import com.lanbevo.paorazas.race.*;
import com.mojang.brigadier.suggestion.Suggestion;
import java.util.*;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Job 17: the /race command. */
class RaceCommandTest {

    static RaceData data(String name) { return RaceService.data(Host.HOST.player(name)); }

    static void assertSelection() { assertInstanceOf(RaceSelectionScreen.class, Minecraft.getInstance().screen); }

    @Test
    void setFromConsoleAndInfoFromPlayer() {
        Host.fresh("Steve");
        assertTrue(Host.run("race set Steve paorazas:orco").contains("Steve is now of the race Orc."));
        assertEquals(Optional.of(RaceSelectionTest.ORCO), data("Steve").race());
        assertTrue(Host.run("/race info").contains("[Steve] Race of Steve: Orc."));
        // Choosing again once a race is set is refused; the race stays and no screen opens.
        assertTrue(Host.run("close", "/race choose").contains("You have already chosen a race."));
        assertTrue(data("Steve").hasRace());
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void adminFormsNeedOpButOwnFormsDoNot() {
        Host.fresh("Steve");
        // Alex becomes the only player and is not an operator, so the admin forms with a player
        // argument fail to parse.
        Host.run("leave Steve", "join Alex", "close");
        for (String admin : new String[] {"set Alex paorazas:elfo", "reset Alex", "points Alex 5", "tree reset Alex",
                "mission skip Alex", "choose Alex", "info Alex"}) {
            assertTrue(Host.run("/race " + admin).contains("Incorrect argument for command"), admin);
        }
        // None of the refused forms changed Alex's data.
        assertEquals(List.of(false, 0), List.of(data("Alex").hasRace(), data("Alex").points()));
        assertTrue(Host.run("/race info").contains("Alex has no race."));
        assertTrue(Host.run("/race list").contains("[Alex]  - Elf"));
        Host.run("/race choose");
        assertSelection();
    }

    @Test
    void selectorsSuggestionsAndSubcommands() {
        Host.fresh("Steve");
        // @a sets both players to orco, then @s re-sets only Steve, the local player, to elfo, and
        // "choose Alex" clears Alex's race.
        Host.run("join Alex", "race set @a paorazas:orco", "/race set @s paorazas:elfo", "race points @a 5",
                "race mission rerolls Steve 2", "race choose Alex");
        assertEquals(Optional.of(RaceSelectionTest.ELFO), data("Steve").race());
        assertEquals(Optional.empty(), data("Alex").race());
        assertEquals(List.of(5, 5, 2), List.of(data("Steve").points(), data("Alex").points(), data("Steve").rerolls()));
        assertTrue(Host.run("race info @p").contains("Race of Steve: Elf."));
        // The console source has no entity, so @s finds no player.
        assertTrue(Host.run("race info @s").contains("No player was found"));
        var queue = data("Steve").missionQueue();
        Host.run("race mission skip Steve");
        assertNotEquals(queue, data("Steve").missionQueue());
        Host.run("close", "race reset Steve");
        assertFalse(data("Steve").hasRace());
        // A reset clears the race and reopens selection.
        assertSelection();
        var server = Host.HOST.server();
        // Completions for the prefix list only the race ids starting with "e", in this order.
        assertEquals(List.of("paorazas:elfo", "paorazas:enano"), server.getCommands().getDispatcher()
                .getCompletionSuggestions("race set Steve paorazas:e", server.createCommandSourceStack())
                .join().getList().stream().map(Suggestion::getText).toList());
    }

    @Test
    void unknownRaceAndEmptyListReplies() {
        Host.fresh("Steve");
        assertTrue(Host.run("race set Steve paorazas:nope").contains("Unknown race: paorazas:nope"));
        assertFalse(data("Steve").hasRace());
        var all = RaceManager.all();
        // The race table is emptied only inside try, and finally restores it for later tests.
        RaceManager.replaceAll(Map.of());
        try {
            assertTrue(Host.run("race list").contains("No races are loaded."));
        } finally {
            RaceManager.replaceAll(all);
        }
    }
}
