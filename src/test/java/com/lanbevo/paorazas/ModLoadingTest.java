/*
 * Boots the host and checks that the mod's registrations landed. It verifies the attachment and
 * data component types, named items, exact per-registry counts, the menu type and that the
 * creative tab lists every item of the namespace. It also checks that the default server config
 * file was written and that the race command exists.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 1: the host constructs the mod and posts registration and setup. */
class ModLoadingTest {

    /**
     * Counts entries in the paorazas namespace; the empty Host.run() is called first so counting
     * happens after the host has started.
     */
    private static long ours(Registry<?> registry) {
        Host.run();
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("paorazas")).count();
    }

    @Test
    void registriesTabAndConfigAfterBoot() throws Exception {
        Host.run();
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(PaoRazas.id("race")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(PaoRazas.id("race")));
        for (String item : new String[] {"tomo_de_habilidad", "prueba_de_oficio", "mineral_de_oficio", "mesa_de_oficios",
                "mena_de_oficio", "mena_de_oficio_profunda", "estandarte_elfo", "paladin_banner_pattern"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(PaoRazas.id(item)), item);
        }
        // The counts are exact, so adding or removing any item, effect, block or block entity type
        // of the mod must update them. The 14 term matches the PATRONES size checked below.
        assertEquals(3 + 3 + 15 + 14, ours(BuiltInRegistries.ITEM));
        assertEquals(17, ours(BuiltInRegistries.MOB_EFFECT));
        assertEquals(3 + 15 + 15, ours(BuiltInRegistries.BLOCK));
        assertEquals(2, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertTrue(BuiltInRegistries.MENU.containsKey(PaoRazas.id("mesa_de_oficios")));
        assertEquals(14, ModItems.PATRONES.size());

        // The tab listing is compared as a set against every namespace item, so order and
        // duplicates are ignored but a missing or extra item fails.
        Set<ResourceLocation> listed = ModItems.TAB.get().getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).collect(Collectors.toSet());
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("paorazas"))
                .collect(Collectors.toSet()), listed);

        Path config = Host.GAME_DIR.resolve("serverconfig/bomraces-server.toml");
        // The config file name differs from the mod namespace; its default text must contain this
        // setting.
        assertTrue(Files.readString(config).contains("pointsPerTome = 1"));
        // getChild returns null when no "race" literal is registered at the dispatcher root.
        assertTrue(Host.HOST.server().getCommands().getDispatcher().getRoot().getChild("race") != null);
    }
}
