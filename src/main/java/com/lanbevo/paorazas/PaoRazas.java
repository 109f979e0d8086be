/*
 * Entry point of the mod, constructed once on each side by the loader. The constructor attaches
 * every deferred register to the mod bus, registers the server config and adds the common-setup
 * listener. It also starts optional compatibility code only when the mod it depends on is loaded.
 * id() builds resource locations in this mod's namespace.
 */
package com.lanbevo.paorazas;

import com.lanbevo.paorazas.block.ModBlockEntities;
import com.lanbevo.paorazas.block.ModBlocks;
import com.lanbevo.paorazas.compat.TanCompat;
import com.lanbevo.paorazas.compat.epicfight.EpicFightCompat;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.item.ModDataComponents;
import com.lanbevo.paorazas.item.ModItems;
import com.lanbevo.paorazas.menu.ModMenus;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.ModEffects;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(PaoRazas.MODID)
public class PaoRazas {

    public static final String MODID = "paorazas";

    public static final Logger LOG = LogUtils.getLogger();

    /** Runs on BOTH sides — registration only. */
    public PaoRazas(IEventBus modBus, ModContainer container) {
        ModAttachments.REGISTRY.register(modBus);
        ModItems.register(modBus);
        ModDataComponents.register(modBus);
        ModEffects.register(modBus);
        ModBlocks.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenus.register(modBus);

        // A SERVER config is loaded per world and synced to clients. Its file name is given
        // explicitly rather than derived from MODID.
        container.registerConfig(ModConfig.Type.SERVER, PaoConfig.SPEC, "bomraces-server.toml");
        modBus.addListener(PaoRazas::setup);

        // Both checks are needed: EpicFightCompat is only touched on the client and only when the
        // epicfight mod id is present, so its class is never loaded otherwise.
        if (FMLEnvironment.dist.isClient() && ModList.get().isLoaded("epicfight")) {
            EpicFightCompat.init();
        }
    }

    private static void setup(FMLCommonSetupEvent event) {
        // Compatibilidad con ToughAsNails solo si el mod está cargado.
        if (ModList.get().isLoaded("toughasnails")) {
            // enqueueWork defers init to the main thread after the parallel setup phase.
            event.enqueueWork(TanCompat::init);
        }
    }

    /**
     * For example, id("mesa_de_oficios") gives paorazas:mesa_de_oficios.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
