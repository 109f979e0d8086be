/*
 * Exercises reading the server TOML. The test writes the file, reloads every config of the mod
 * container from its folder, and checks that invalid values are clamped or replaced in memory and
 * in the rewritten file. It then checks that the loaded values change race stats and reselection.
 * finally writes back and reloads the original text.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.RaceSelectionScreen;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.RaceService;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/** Job 18: bomraces-server.toml. */
class RaceConfigTest {

    static final Path FILE = Host.GAME_DIR.resolve("serverconfig/bomraces-server.toml");

    /**
     * Writes the text, then loads every ModConfig of the mod container from the file's folder.
     */
    static void load(String toml) throws Exception {
        Files.writeString(FILE, toml);
        for (ModConfig c : Host.HOST.container().getConfigs()) c.load(FILE.getParent());
    }

    @Test
    void fileIsReadCorrectedAndChangesBehaviour() throws Exception {
        PaoConfig c = PaoConfig.INSTANCE;
        String original = Files.readString(FILE);
        try {
            // Each value is wrong in a different way: 50 is out of range, -3.0 is below 0, "many"
            // is not a number, and only one per-race entry has the name=number form.
            load("[general]\nallowReselect = true\n[balance]\nraceBuffScale = 50\nscaleSizeFactor = -3.0\n"
                    + "perRaceBuffScale = [\"ELFO = 2\", \"bad\", \"orco=20\", \"=1\", \"kitsune=x\"]\n[progression]\ndailyQuota = \"many\"\n");
            // Corrected values: 50 is clamped to 10.0, -3.0 to 0.0, the invalid quota falls back
            // to 3, and only "ELFO = 2" is kept.
            assertEquals(List.of(10.0, 0.0, 3, List.of("ELFO = 2")),
                    List.of(c.raceBuffScale.get(), c.scaleSizeFactor.get(), c.dailyQuota.get(), c.perRaceBuffScale.get()));
            // The clamped value is also written back to the file.
            assertTrue(Files.readString(FILE).contains("raceBuffScale = 10.0"));
            ServerPlayer p = Host.fresh("Steve");
            Host.run("race set Steve paorazas:elfo", "close");
            // 20 luck reflects the clamped scale of 10 combined with the kept elfo entry of 2,
            // which matches despite its capitals and spaces.
            assertEquals(20, p.getAttributeValue(Attributes.LUCK));
            Host.run("/race choose");
            // allowReselect lets /race choose clear the race and reopen selection.
            assertFalse(RaceService.hasRace(p));
            assertInstanceOf(RaceSelectionScreen.class, Minecraft.getInstance().screen);
        } finally {
            load(original);
        }
    }
}
