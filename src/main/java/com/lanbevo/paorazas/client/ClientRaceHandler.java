package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.race.Cosmeticos;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceData;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.skill.SkillManager;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Estado de razas en el cliente: guarda el RaceData que mandó el
 * server y convierte raza + cosméticos en un {@link ModNetwork.Vestido}
 * para los renderizadores.
 */
public final class ClientRaceHandler {

    private static RaceData local = RaceData.EMPTY;

    /** Vestido de los demás jugadores, por UUID (server → cliente). */
    private static Map<UUID, ModNetwork.Vestido> ajenas = Map.of();

    /** Cosméticos en prueba que aún no se mandaron al server: mientras
     *  existan, el jugador propio se viste con ellos. El SyncPlayer
     *  los descarta. */
    @Nullable
    private static Cosmeticos vistaPrevia = null;

    private ClientRaceHandler() {}

    // --- receptores ---

    public static void onSyncRaces(ModNetwork.SyncRaces payload) {
        RaceManager.replaceAll(payload.races());
    }

    public static void onSyncPlayer(ModNetwork.SyncPlayer payload) {
        local = payload.data();
        vistaPrevia = null; // llegaron los datos del server: se descarta la prueba
    }

    public static void previsualizar(@Nullable Cosmeticos nuevos) {
        vistaPrevia = nuevos;
    }

    public static void onSyncRaceTable(ModNetwork.SyncRaceTable payload) {
        ajenas = Map.copyOf(payload.razas());
    }

    public static void onSyncSkills(ModNetwork.SyncSkills payload) {
        SkillManager.replaceAll(payload.nodes());
    }

    public static void onSyncMissions(ModNetwork.SyncMissions payload) {
        MissionManager.replaceAll(payload.missions());
    }

    public static void onSyncOficios(ModNetwork.SyncOficios payload) {
        OficioManager.replaceAll(payload.recipes());
    }

    public static void onOpenSelection() {
        Minecraft.getInstance().setScreen(new RaceSelectionScreen());
    }

    public static RaceData localData() {
        return local;
    }

    @Nullable
    public static Race localRace() {
        return RaceManager.get(local.race().orElse(null));
    }

    @Nullable
    public static Race raceOf(Player player) {
        ModNetwork.Vestido vestido = vestidoDe(player);
        return vestido == null ? null : RaceManager.get(vestido.raza());
    }

    /**
     * Vestido de un jugador: el propio sale de los datos locales (o de
     * la vista previa), los demás de la tabla sincronizada.
     */
    @Nullable
    public static ModNetwork.Vestido vestidoDe(Player player) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && player.getUUID().equals(mc.player.getUUID())) {
            // Yo: manda la vista previa si la hay; si no, lo guardado.
            Cosmeticos mios = vistaPrevia != null
                    ? vistaPrevia
                    : local.cosmeticos();
            return local.race()
                    .map(raza -> new ModNetwork.Vestido(raza, mios))
                    .orElse(null);
        }
        return ajenas.get(player.getUUID());
    }

    // --- GUI → server ---

    public static void mandarCosmeticos(Cosmeticos nuevos) {
        PacketDistributor.sendToServer(new ModNetwork.SetCosmeticos(nuevos));
    }

    public static void select(ResourceLocation raceId) {
        PacketDistributor.sendToServer(new ModNetwork.SelectRace(raceId));
    }

    // --- escudo: textura suelta, sin atlas ---

    /**
     * Textura completa del escudo de una raza, o null si no hay asset.
     * Convención: {@code textures/gui/razas/<ruta>.png} en el namespace
     * de la raza.
     */
    @Nullable
    public static ResourceLocation escudoDe(ResourceLocation raceId) {
        if (raceId == null) return null;
        Minecraft mc = Minecraft.getInstance();
        ResourceLocation escudo = ResourceLocation.fromNamespaceAndPath(
                raceId.getNamespace(),
                "textures/gui/razas/" + raceId.getPath() + ".png");
        if (mc != null && !mc.getResourceManager().getResource(escudo).isEmpty()) {
            return escudo;
        }
        return null;
    }

    /** Dibuja el escudo completo escalado a {@code lado}². */
    public static void dibujarEscudo(GuiGraphics g, ResourceLocation escudo, int x, int y, int lado) {
        g.blit(escudo, x, y, lado, lado, 0, 0, 128, 128, 128, 128);
    }
}
