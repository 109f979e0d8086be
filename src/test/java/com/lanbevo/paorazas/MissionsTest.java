/*
 * Checks how missions count progress, pay rewards, roll over the day and spend rerolls. Instead of
 * playing through long chains, tests rewrite the player's race data directly with set. Each test
 * then runs host commands and reads RaceData and the inventory back. Every test uses a fresh
 * player of the kinnara race.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.PaoRazas.id;
import static org.junit.jupiter.api.Assertions.*;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.item.ModItems;
import com.lanbevo.paorazas.mission.*;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.*;
import java.time.LocalDate;
import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 10: missions. */
class MissionsTest {
    /**
     * Two long missions and two daily missions, shared by all three tests.
     */
    static final ResourceLocation FEAST = id("banquete"), TRADE = id("buen_comercio"),
            MERCHANT = id("diaria_comercio"), FISHING = id("diaria_pesca");

    /**
     * RaceData is replaced as a whole value built from the current one. The sync then pushes it to
     * the client, so screens opened afterwards, such as the reroll buttons, see the edited queues.
     */
    static void set(ServerPlayer p, UnaryOperator<RaceData> f) {
        p.setData(ModAttachments.RACE.get(), f.apply(RaceService.data(p)));
        ModNetwork.syncPlayer(p);
    }

    /**
     * Counts the reward item over the whole main inventory, summing split stacks.
     */
    static int pruebas(ServerPlayer p) {
        return p.getInventory().items.stream().filter(s -> s.is(ModItems.PRUEBA.get())).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void eachTypeCountsFromItsEventWithFilters() {
        ServerPlayer p = Host.fresh("Mision");
        Host.run("race set Mision paorazas:kinnara", "close", "tick");
        set(p, d -> d.withMissionQueue(List.of(FEAST)));
        // Each row holds the mission path, the expected progress and the host commands to run. A
        // second command of the same kind (dirt, pig, apple) is a non-matching event that must not
        // count, so two actions still give 1. Counted actions give their amount: crafting 4 sticks
        // gives 4.
        Object[][] table = {
            {"diaria_mineria", 1, "setblock 2 64 0 minecraft:stone", "break 2 64 0", "setblock 2 64 0 minecraft:dirt", "break 2 64 0"},
            {"diaria_caza", 1, "spawn minecraft:zombie", "kill #", "spawn minecraft:pig", "kill #"},
            {"diaria_artesania", 4, "craft minecraft:stick 4"},
            {"diaria_fundicion", 2, "smelt minecraft:iron_ingot 2"},
            {"diaria_pesca", 1, "fish minecraft:cod"},
            {"diaria_comida", 1, "eat minecraft:cooked_beef", "eat minecraft:apple"},
            {"diaria_crianza", 1, "breed minecraft:cow"},
            {"diaria_comercio", 1, "trade"},
            {"diaria_viaje", 5, "walk 5"},
            {"diaria_nado", 4, "swim 4"},
            {"diaria_aguante", 3, "hurt 3"},
        };
        // Each row sets the daily queue to just its own mission, so only that mission can advance
        // before its progress is read.
        for (Object[] row : table) {
            ResourceLocation id = id((String) row[0]);
            set(p, d -> d.withDailyQueue(List.of(id)));
            // Reset per row, so a "#" never targets a mob from an earlier row.
            String mob = "";
            for (int i = 2; i < row.length; i++) {   // "#": the mob last spawned
                String out = Host.run(((String) row[i]).replace("#", mob));
                // Captures the entity id from a spawn reply so the next "kill #" becomes, for
                // example, "kill 42".
                if (out.contains(" id ")) mob = out.replaceAll("(?s).* id (\\d+).*", "$1");
            }
            // row[1] is a boxed Integer, and the progress is boxed the same way before comparison.
            assertEquals(row[1], RaceService.data(p).progressOf(id), id.toString());
        }
        assertEquals(1, RaceService.data(p).progressOf(FEAST));
    }

    @Test
    void completionRewardsTargetsAndDayChange() {
        ServerPlayer p = Host.fresh("Premio");
        Host.run("race set Premio paorazas:kinnara", "close");
        set(p, d -> d.withMissionQueue(List.of(TRADE, FEAST)).withMissionProgress(TRADE, 4)
                .withDailyQueue(List.of(MERCHANT, FISHING)).withMissionProgress(MERCHANT, 2));
        int xp = p.totalExperience;
        String out = Host.run("trade");
        // "(1/3)" is the count of dailies done so far against the daily quota.
        assertTrue(out.contains("Mission complete: Fair Trade") && out.contains("Daily mission complete: Daily: Merchant (1/3)"), out);
        RaceData d = RaceService.data(p);
        // Both queues advanced to their next entry; one reward item and 30 xp in total came from
        // the two completions.
        assertEquals(List.of(FEAST, FISHING, 1, 1, xp + 30), List.of(d.missionQueue().get(0), d.dailyQueue().get(0), d.dailyDone(), pruebas(p), p.totalExperience));
        assertEquals(7, MissionService.target(d, TRADE, MissionManager.get(TRADE)));
        // The target scales linearly with missionAmountScale: 7 at 1.0 becomes 14 at 2.0. The
        // scale is put back so later steps and tests see 1.0.
        PaoConfig.INSTANCE.missionAmountScale.set(2.0);
        assertEquals(14, MissionService.target(d, TRADE, MissionManager.get(TRADE)));
        PaoConfig.INSTANCE.missionAmountScale.set(1.0);

        set(p, x -> x.withDailyDone(2).withMissionProgress(FISHING, 2));
        assertTrue(Host.run("fish minecraft:cod").contains("All 3 daily missions done!"));
        // The third daily added one reward item (1 to 2) but no xp.
        assertEquals(List.of(2, xp + 30), List.of(pruebas(p), p.totalExperience));

        set(p, x -> x.withNewDay(1).withDailyDone(3).withRerolls(3));
        // After 200 ticks the daily counters are expected to be back at zero and stamped with
        // today's epoch day.
        Host.run("tick 200");
        d = RaceService.data(p);
        assertEquals(List.of(0, 0, LocalDate.now().toEpochDay()), List.of(d.dailyDone(), d.rerolls(), d.dayStamp()));
    }

    @Test
    void rerollButtonsAreLimitedAndSkipIsFree() {
        ServerPlayer p = Host.fresh("Rerolls");
        Host.run("race set Rerolls paorazas:kinnara", "close");
        set(p, d -> d.withMissionQueue(List.of(FEAST, TRADE)).withMissionProgress(FEAST, 3).withDailyQueue(List.of(MERCHANT, FISHING)));
        // K opens the missions screen; the two clicks reroll the long mission and the daily
        // mission, each moving its queue on by one.
        Host.run("key K", "click 445 184", "click 445 79");
        RaceData d = RaceService.data(p);
        // rerolls counts rerolls used, so two clicks leave it at 2, and the rerolled feast mission
        // has lost its progress.
        assertEquals(List.of(TRADE, FISHING, 0, 2), List.of(d.missionQueue().get(0), d.dailyQueue().get(0), d.progressOf(FEAST), d.rerolls()));
        // The third daily reroll reaches the limit of 3 and the fourth is refused; the screen then
        // shows 0 of 3 left.
        String out = Host.run("click 445 79", "click 445 79", "screen");
        assertTrue(out.contains("No rerolls left today (limit 3).") && out.contains("Rerolls: 0/3"), out);
        d = RaceService.data(p);
        // The admin skip advances each queue by one without spending a reroll, so rerolls stays at
        // 3.
        assertTrue(Host.run("race mission skip Rerolls", "race mission skip Rerolls daily").contains("Skipped the mission of Rerolls."));
        RaceData e = RaceService.data(p);
        assertEquals(List.of(d.missionQueue().get(1), d.dailyQueue().get(1), 3), List.of(e.missionQueue().get(0), e.dailyQueue().get(0), e.rerolls()));
    }
}
