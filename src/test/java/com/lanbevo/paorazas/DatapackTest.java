/*
 * Checks that a datapack reload loads every shipped JSON per manager, resyncs player attributes,
 * logs unreadable files and skips them, and keeps a skill whose parent is missing while warning
 * about it.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.skill.SkillManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** Job 2: the reload listeners decode every shipped file, skip broken ones and warn about dangling references. */
class DatapackTest {

    /**
     * This counts the .json files in the given data folder under the mod classes' code source,
     * which is the number each manager should hold after a clean load.
     */
    private static long shipped(String folder) throws Exception {
        Path dir = Path.of(PaoRazas.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve("data/paorazas/" + folder);
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(".json")).count();
        }
    }

    @Test
    void everyShippedFileDecodesAndReloadResyncsPlayers() throws Exception {
        ServerPlayer player = Host.fresh("Datos");
        Host.run("race set Datos paorazas:enano");
        var health = player.getAttribute(Attributes.MAX_HEALTH);
        double conRaza = health.getValue();
        // Removing every max-health modifier brings the value down to the base 20. Only the reload
        // can restore the race value.
        List.copyOf(health.getModifiers()).forEach(m -> health.removeModifier(m.id()));
        assertEquals(20.0, health.getValue(), 1e-9);

        String out = Host.run("reload");

        // Equal counts show that no shipped file was skipped.
        assertEquals(shipped("pao_races"), RaceManager.all().size());
        assertEquals(shipped("pao_skills"), SkillManager.all().size());
        assertEquals(shipped("pao_missions"), MissionManager.all().size());
        assertEquals(shipped("pao_oficios"), OficioManager.all().size());
        assertEquals(List.copyOf(RaceManager.ordered()).get(0), PaoRazas.id("catfolk"));
        assertFalse(out.contains("No pude leer"), out);
        assertEquals(conRaza, health.getValue(), 1e-9); // OnDatapackSyncEvent refreshed the player
        assertTrue(RaceService.hasRace(player));
    }

    @Test
    void brokenFileIsSkippedAndDanglingParentWarned() throws Exception {
        // The extra files go into the test classes' data folder and are deleted again in the
        // finally block.
        Path extra = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("data/paorazas");
        Path roto = extra.resolve("pao_races/roto.json");
        Path sinNombre = extra.resolve("pao_races/sin_nombre.json");
        Path huerfano = extra.resolve("pao_skills/huerfano.json");
        Files.createDirectories(roto.getParent());
        Files.createDirectories(huerfano.getParent());
        // Truncated JSON that cannot be parsed.
        Files.writeString(roto, "{ \"name\": ");
        // Valid JSON that lacks a name, which is reported as unreadable.
        Files.writeString(sinNombre, "{ \"color\": 1 }");
        // A skill whose parent id does not exist. It still loads, but a warning is logged.
        Files.writeString(huerfano, "{ \"race\": \"paorazas:nadie\", \"kind\": \"enhance\", \"name\": \"H\", \"parent\": \"paorazas:no_existe\" }");
        try {
            String out = Host.run("reload");
            assertTrue(out.contains("roto"), out);
            assertTrue(out.contains("No pude leer la raza paorazas:sin_nombre"), out);
            assertTrue(out.contains("El nodo paorazas:huerfano tiene como padre a paorazas:no_existe, que no existe."), out);
            // The broken race files add no entries.
            assertEquals(shipped("pao_races"), RaceManager.all().size());
            assertTrue(SkillManager.all().containsKey(PaoRazas.id("huerfano")));
        } finally {
            Files.delete(roto);
            Files.delete(sinNombre);
            Files.delete(huerfano);
            // Reloading after deletion gives later tests the shipped set again.
            Host.run("reload");
        }
    }
}
