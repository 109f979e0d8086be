/*
 * Tests the wardrobe screen on the client and how the server handles a SetCosmeticos packet. The
 * first test clicks parts, colours and the save button, then checks the preview's vertex count,
 * the client's own view and the stored data. The second test sends packets straight to the server
 * and checks what it keeps and what it sends back about other players.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.ClientRaceHandler;
import com.lanbevo.paorazas.net.ModNetwork.SetCosmeticos;
import com.lanbevo.paorazas.race.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Job 14: the wardrobe opened from the progress screen. */
class WardrobeTest {
    /**
     * Reads the first entity vertex count from the screen description. If the pattern is missing,
     * replaceAll returns the whole text and parseInt throws.
     */
    private static int preview() {
        String s = Minecraft.getInstance().describeScreen();
        return Integer.parseInt(s.replaceAll("(?s).*entity \\S+ \\((\\d+) vertices.*", "$1"));
    }

    @Test
    void wardrobeTogglesColoursAndSavesOnClose() {
        ServerPlayer p = Host.fresh("Wren");
        // click 456 19 opens the wardrobe from the progress screen.
        Host.run("race set Wren paorazas:catfolk", "close", "key K", "screen", "click 456 19");
        Minecraft mc = Minecraft.getInstance();
        assertEquals(List.of(0), Host.backgroundDraws());   // once, under the panel
        String s = mc.describeScreen();
        assertTrue(s.contains("\"Cat ears\"") && s.contains("\"Cat tail\"") && s.contains("\"Claws\"") && !s.contains("Fox"), s);
        int hidden = preview();
        Host.run("click 28 88");   // Claws (optional: hidden since the race was chosen) on
        assertEquals(hidden + 48, preview());
        Host.run("click 60 88", "click 244 200", "close", "click 456 19");   // in the race's own colour, saved, reopened
        // Saving the claws switched on in the race's own colour still stores NINGUNO, yet the
        // reopened screen shows them ticked and drawn.
        assertEquals(Cosmeticos.NINGUNO, RaceService.data(p).cosmeticos());
        assertTrue(mc.describeScreen().contains("text \"✔\" at 25,84"));
        assertEquals(hidden + 48, preview());
        Host.run("click 60 52", "click 273 201");   // Cat ears, third swatch
        Host.run("click 28 70", "click 28 70");   // Cat tail off, on again: the clashing tails get hidden
        assertEquals(Set.of("cola_lagarto", "tail_zorro"), Set.copyOf(ClientRaceHandler.vestidoDe(mc.player).cosmeticos().ocultas()));
        Host.run("close");
        // The two tails hidden on the client are not in the saved value; only the ear colour is.
        assertEquals(new Cosmeticos(List.of(), Map.of("orejas_gato", 0xD9C8A0)), RaceService.data(p).cosmeticos());
    }

    @Test
    void serverKeepsOnlyTheRacesPartsAndRgbThenResendsTheTable() {
        ServerPlayer p = Host.fresh("Wren");
        PacketDistributor.sendToServer(new SetCosmeticos(new Cosmeticos(List.of("garras"), Map.of())));
        assertEquals(Cosmeticos.NINGUNO, RaceService.data(p).cosmeticos());   // no race: ignored
        Host.run("race set Wren paorazas:catfolk", "join Ash", "race set Ash paorazas:elfo");
        ServerPlayer ash = Host.HOST.player("Ash");
        Cosmeticos quiet = new Cosmeticos(List.of("orejas_elfo"), Map.of());
        ash.setData(ModAttachments.RACE.get(), RaceService.data(ash).withCosmeticos(quiet));
        PacketDistributor.sendToServer(new SetCosmeticos(new Cosmeticos(List.of("garras", "garras", "alas", "nope"),
                Map.of("orejas_gato", 0xFF123456, "alas", 0x00FF00))));
        // Duplicates and parts catfolk lacks are dropped, along with the colours of dropped parts,
        // and the alpha byte of 0xFF123456 is cut to give 0x123456.
        assertEquals(new Cosmeticos(List.of("garras"), Map.of("orejas_gato", 0x123456)), RaceService.data(p).cosmeticos());
        // Ash's data was set on the server without a packet, so seeing it on the client shows the
        // table was sent again.
        assertEquals(quiet, ClientRaceHandler.vestidoDe(ash).cosmeticos());
    }
}
