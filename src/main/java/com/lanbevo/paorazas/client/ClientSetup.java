/*
 * Client-only setup on the mod bus. It registers the two key mappings, the crafting-table screen,
 * the shared banner renderer, the cosmetic part meshes and the extra render layers on entity and
 * player renderers. The nested Teclas class listens on the game bus and turns key presses into a
 * screen or a packet each client tick.
 */
package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.block.ModBlockEntities;
import com.lanbevo.paorazas.menu.ModMenus;
import com.lanbevo.paorazas.net.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server.
 */
@EventBusSubscriber(modid = PaoRazas.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /** Abre el libro de habilidades (K por defecto). */
    public static final KeyMapping OPEN_SKILLS = new KeyMapping(
            "key.paorazas.open_skills",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.paorazas");

    /** Usa la habilidad (R por defecto). */
    public static final KeyMapping USE_ABILITY = new KeyMapping(
            "key.paorazas.use_ability",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.categories.paorazas");

    private ClientSetup() {}

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Unregistered mappings never record clicks, so consumeClick in Teclas would stay false.
        event.register(OPEN_SKILLS);
        event.register(USE_ABILITY);
    }

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Binds MesaScreen to the menu type that MesaBlockEntity opens.
        event.register(ModMenus.MESA.get(), MesaScreen::new);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // A single renderer covers every banner, standing or wall, because they share one block
        // entity type.
        event.registerBlockEntityRenderer(ModBlockEntities.ESTANDARTE.get(),
                EstandarteRenderer::new);
    }

    /** Registra las mallas de las partes cosméticas. */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each part supplies its own layer location and mesh. The locations must be registered
        // here before anything bakes them from the model set.
        for (var parte : CosmeticParts.todas()) {
            event.registerLayerDefinition(parte.capa(), parte.malla());
        }
    }

    /** Cada renderer vivo recibe la capa de enredadera; los de jugador
     *  además la capa cosmética. */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Counts the living renderers only for the log line below.
        int conCapa = 0;
        for (var tipo : event.getEntityTypes()) {
            var renderer = event.getRenderer(tipo);
            // Non-living renderers get no layer.
            if (renderer instanceof LivingEntityRenderer vivo) {
                vivo.addLayer(new EnredaderaLayer(vivo));
                conCapa++;
            }
        }
        PaoRazas.LOG.info("[ENREDADERA] capa agregada a {} renderers de {} tipos",
                conCapa, event.getEntityTypes().size());
        // Player renderers come per skin model rather than through getEntityTypes, so they are
        // handled in this second loop.
        for (var modelo : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(modelo);
            // A skin model can have no renderer; it is skipped.
            if (renderer != null) {
                // Orden: primero la capa cosmética, después la enredadera.
                renderer.addLayer(new CosmeticLayer(renderer, event.getContext().getModelSet()));
                renderer.addLayer(new EnredaderaLayer(renderer));
            }
        }
    }

    /** Teclas en juego, cada tick del cliente: K abre el progreso (sin otra pantalla abierta), R usa la habilidad. */
    @EventBusSubscriber(modid = PaoRazas.MODID, value = Dist.CLIENT)
    public static final class Teclas {
        /**
         * No bus is given, so this listens on the game bus, unlike the outer class.
         */
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            // The while loop drains every queued press this tick. After the first screen opens,
            // mc.screen is no longer null and further presses are dropped.
            while (OPEN_SKILLS.consumeClick()) {
                if (mc.player != null && mc.screen == null) mc.setScreen(new ProgressScreen());
            }
            while (USE_ABILITY.consumeClick()) {
                // Each press sends one empty UseAbility packet. Whether anything happens is
                // decided on the server.
                if (mc.player != null) PacketDistributor.sendToServer(new ModNetwork.UseAbility());
            }
        }
    }
}
