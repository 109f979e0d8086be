/*
 * Drives the shared host through the crafting table for race tomes, first as a player with no race
 * and then as a drakonido carrying ingredients for two crafts. The text dump of the screen is read
 * for the recipe preview, the tome counter and the craftable count. Shift-clicks then move stacks
 * into the open MesaMenu, and taking the result is checked against the menu's input slots, the
 * player's race data and the final inventory. All steps share the host's single client screen and
 * the player's open container menu.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;
import com.lanbevo.paorazas.client.MesaScreen;
import com.lanbevo.paorazas.item.ModDataComponents;
import com.lanbevo.paorazas.menu.MesaMenu;
import com.lanbevo.paorazas.race.RaceService;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 13: the mesa de oficios crafts the race's tome. */
class MesaTest {
    /**
     * Turns stacks into "count item" strings and drops empty ones, so the empty slots of a menu or
     * inventory do not appear; order is kept, so the asserts check order as well as content.
     */
    static List<String> items(List<ItemStack> stacks) {
        return stacks.stream().filter(s -> !s.isEmpty()).map(s -> s.getCount() + " " + s.getItem()).toList();
    }

    @Test
    void mesaCraftsRaceTaggedTome() {
        ServerPlayer p = Host.fresh("Oficio");
        // The player has no race yet, so the screen shows the refusal text instead of a recipe.
        assertTrue(Host.run("close", "setblock 0 64 2 paorazas:mesa_de_oficios", "rightclick 0 64 2", "screen")
                .contains("Your race has no recipe."));
        // The amounts cover two crafts: after one take the inputs fall from 2, 10 and 4 to 1, 6
        // and 2. One craft therefore costs 1 prueba, 4 mineral and 2 blaze rods.
        Host.run("close", "race set Oficio paorazas:drakonido", "close", "give Oficio paorazas:prueba_de_oficio 2",
                "give Oficio paorazas:mineral_de_oficio 10", "give Oficio minecraft:blaze_rod 4", "rightclick 0 64 2");
        assertInstanceOf(MesaScreen.class, Minecraft.getInstance().screen);
        String out = Host.run("screen");
        // "Tome #1" is the next tome number while none has been crafted, and "x2" is how many
        // crafts the inputs allow. The trailing out is the failure message, so a failed check
        // prints the whole dump.
        assertTrue(out.contains("blaze_rod (ghost) at 232,105") && out.contains("Tome #1") && out.contains("\"x2\" at 284,142"), out);
        // shift-click the book (no ingredient), then prueba, mineral and blaze rods
        Host.run("click 168 232 shift", "click 186 232 shift", "click 204 232 shift", "click 222 232 shift");
        // The cast relies on the right-click having opened the table's menu on the server player.
        MesaMenu menu = (MesaMenu) p.containerMenu;
        assertEquals(List.of("2 paorazas:prueba_de_oficio", "10 paorazas:mineral_de_oficio", "4 minecraft:blaze_rod"), items(menu.inputStacks()));
        // Slot 4 is the result preview, and it already carries the race data component before
        // anything is taken.
        assertEquals(PaoRazas.id("drakonido"), menu.getSlot(4).getItem().get(ModDataComponents.RACE.get()));
        // take the tome, put it in the last hotbar slot
        out = Host.run("click 240 89", "click 312 232", "hover 312 232", "screen");
        // Worked consumption for one take: 2-1=1, 10-4=6, 4-2=2.
        assertEquals(List.of("1 paorazas:prueba_de_oficio", "6 paorazas:mineral_de_oficio", "2 minecraft:blaze_rod"), items(menu.inputStacks()));
        assertEquals(1, RaceService.data(p).tomesCrafted());
        // With tomesCrafted now 1 the counter shows Tome #2, and the remaining 1, 6 and 2 cover
        // exactly one more craft, hence "x1". The hover makes the dump include the placed tome's
        // race line.
        assertTrue(out.contains("Tome #2") && out.contains("\"x1\" at 244,142") && out.contains("Race: Drakonido"), out);
        // The result slot is expected to be empty right after the take, even though one more craft
        // is still affordable.
        assertTrue(menu.getSlot(4).getItem().isEmpty());
        Host.run("close");
        // The leftover inputs are back in the inventory after the menu closes. The list follows
        // slot order, so the tome in the last hotbar slot comes after the returned ingredients.
        assertEquals(List.of("1 patchouli:guide_book", "1 paorazas:prueba_de_oficio", "6 paorazas:mineral_de_oficio",
                "2 minecraft:blaze_rod", "1 paorazas:tomo_de_habilidad"), items(p.getInventory().items));
    }
}
