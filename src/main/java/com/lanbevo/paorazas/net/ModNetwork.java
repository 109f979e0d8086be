/*
 * Registers the mod's network channel with its payload types and the handlers that receive them,
 * and offers static methods that server code calls to push data to clients. Going out, the server
 * sends whole catalogs (races, skill nodes, missions, oficio recipes), one player's RaceData, or a
 * table of every online player's race and cosmetics. Coming in, client requests are run on the
 * server thread. Race selection, node unlocks and cosmetics are checked against server state
 * before anything changes. A set of player UUIDs records a SyncPlayer that is still owed;
 * flushSyncPendiente sends it later, and a direct syncPlayer clears the mark.
 */
package com.lanbevo.paorazas.net;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.client.ClientRaceHandler;
import com.lanbevo.paorazas.client.EnredaderaLayer;
import com.lanbevo.paorazas.client.RunaRenderer;
import com.lanbevo.paorazas.mission.Mission;
import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.mission.MissionService;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.oficio.OficioRecipe;
import com.lanbevo.paorazas.race.AbilityService;
import com.lanbevo.paorazas.race.Cosmeticos;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceData;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.skill.SkillManager;
import com.lanbevo.paorazas.skill.SkillNode;
import com.lanbevo.paorazas.skill.SkillService;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Canales de red entre servidor y cliente.
 */
@EventBusSubscriber(modid = PaoRazas.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {

    /**
     * Both sides register their payloads under this string, so a change to how any payload below
     * is encoded should come with a new value.
     */
    private static final String VERSION = "1";

    /** Jugadores con un SyncPlayer pendiente (ver {@link #marcarSyncPendiente}). */
    private static final Set<UUID> SYNC_PENDIENTE = ConcurrentHashMap.newKeySet();

    /**
     * The class only holds static members and nested records, so it is never instantiated.
     */
    private ModNetwork() {}

    /**
     * Runs once on the mod bus. Every handler wraps its body in enqueueWork so it runs on the
     * receiving side's main thread instead of the network thread, because the handlers read and
     * write game and player state.
     */
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads below share this registrar and so share the same version string.
        PayloadRegistrar registrar = event.registrar(VERSION);

        // ---- Servidor → cliente ----
        registrar.playToClient(SyncRaces.TYPE, SyncRaces.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncRaces(payload)));

        // The client gets its own full RaceData here, both after changes and after a rejected
        // request.
        registrar.playToClient(SyncPlayer.TYPE, SyncPlayer.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncPlayer(payload)));

        // Other players' races and cosmetics arrive only through this table; syncRaceTable always
        // sends the whole table, never just the changes.
        registrar.playToClient(SyncRaceTable.TYPE, SyncRaceTable.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncRaceTable(payload)));

        // The entity is named by its network id, not its UUID, and the client layer marks it for
        // the given number of ticks.
        registrar.playToClient(Enredado.TYPE, Enredado.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> EnredaderaLayer.marcar(payload.entidad(), payload.ticks())));

        // Same shape as Enredado plus a color, which the renderer receives unchanged.
        registrar.playToClient(RunaActivada.TYPE, RunaActivada.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> RunaRenderer.marcar(
                        payload.entidad(), payload.ticks(), payload.color())));

        // OpenSelection carries no data, so the handler takes no payload argument.
        registrar.playToClient(OpenSelection.TYPE, OpenSelection.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(ClientRaceHandler::onOpenSelection));

        registrar.playToClient(SyncSkills.TYPE, SyncSkills.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncSkills(payload)));

        registrar.playToClient(SyncMissions.TYPE, SyncMissions.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncMissions(payload)));

        registrar.playToClient(SyncOficios.TYPE, SyncOficios.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> ClientRaceHandler.onSyncOficios(payload)));

        // ---- Cliente → servidor ----
        registrar.playToServer(SelectRace.TYPE, SelectRace.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> handleSelect(payload, (ServerPlayer) ctx.player())));

        // For server-bound payloads the context player is the sender, which on the server is a
        // ServerPlayer, so the cast holds.
        registrar.playToServer(UnlockNode.TYPE, UnlockNode.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> handleUnlock(payload, (ServerPlayer) ctx.player())));

        // The daily flag comes from the client, and the third argument is always false for
        // requests arriving here.
        registrar.playToServer(Reroll.TYPE, Reroll.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> MissionService.reroll(
                        (ServerPlayer) ctx.player(), payload.daily(), false)));

        registrar.playToServer(SetCosmeticos.TYPE, SetCosmeticos.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> handleCosmeticos(payload, (ServerPlayer) ctx.player())));

        // The request names no ability; AbilityService works out what to do from the player alone.
        registrar.playToServer(UseAbility.TYPE, UseAbility.STREAM_CODEC, (payload, ctx) ->
                ctx.enqueueWork(() -> AbilityService.use((ServerPlayer) ctx.player())));
    }

    /** Se valida en el servidor: no se confía en lo que pide el cliente. */
    private static void handleUnlock(UnlockNode payload, ServerPlayer player) {
        // The check runs inside the same enqueued task as the unlock, so no other packet can
        // change the player between the two calls.
        SkillService.Denial razon = SkillService.canUnlock(player, payload.node());
        if (razon != SkillService.Denial.OK) {
            // Kept at debug level because a stale client view can trigger this without anything
            // being wrong.
            PaoRazas.LOG.debug("[BOM Races] {} no puede subir {}: {}",
                    player.getGameProfile().getName(), payload.node(), razon);
            // Re-sincroniza para que el cliente vea el estado real.
            syncPlayer(player);
            // Nothing is unlocked on any denial other than OK.
            return;
        }
        // Any sync back to the client after a successful unlock is left to SkillService.
        SkillService.unlock(player, payload.node());
    }

    /**
     * Rebuilds the player's cosmetics from the request, keeping only parts the player's race
     * declares. Example: race parts {cola, orejas}, request ocultas [cola, cola, alas] and colores
     * {orejas: 0xFF123456, alas: 5} give ocultas [cola] and colores {orejas: 0x123456}.
     */
    private static void handleCosmeticos(SetCosmeticos payload, ServerPlayer player) {
        Race race = RaceService.raceOf(player);
        // A player without a race gets no reply at all, not even a resync.
        if (race == null) return;

        // No se confía en el cliente: se filtran las partes ocultas
        // que esta raza no tiene.
        List<String> validas = new ArrayList<>();
        // Keeps the client's order and drops repeats; contains is linear, which works because the
        // part lists are short.
        for (String parte : payload.cosmeticos().ocultas()) {
            if (race.cosmetics().todas().contains(parte) && !validas.contains(parte)) {
                validas.add(parte);
            }
        }
        // Colores solo para partes que la raza tiene; se enmascaran a RGB por
        // si el cliente mandó basura.
        Map<String, Integer> colores = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : payload.cosmeticos().colores().entrySet()) {
            if (race.cosmetics().todas().contains(e.getKey())) {
                // The mask clears the top byte, so a negative or alpha-carrying value becomes a
                // plain 24-bit RGB color.
                colores.put(e.getKey(), e.getValue() & 0xFFFFFF);
            }
        }
        // List.copyOf and Map.copyOf make unmodifiable copies; Map.copyOf does not keep the
        // insertion order of the LinkedHashMap.
        Cosmeticos limpio =
                new Cosmeticos(List.copyOf(validas),
                        Map.copyOf(colores));
        // Replaces the whole attachment with a copy of the current RaceData that differs only in
        // cosmetics, so race and other fields stay untouched.
        player.setData(ModAttachments.RACE.get(),
                RaceService.data(player).withCosmeticos(limpio));

        // Se devuelve la verdad al dueño y se re-emite la tabla a todos.
        syncPlayer(player);
        // Other clients see cosmetics only through the race table, so it has to be resent after
        // every change.
        syncRaceTable(player.getServer());
    }

    /** Se valida contra el catálogo del servidor: no se confía en lo que pide el cliente. */
    private static void handleSelect(SelectRace payload, ServerPlayer player) {
        // Once a race is set this path cannot change it; the request is dropped without a resync.
        if (RaceService.hasRace(player)) {
            PaoRazas.LOG.debug("[BOM Races] {} quiso reelegir raza sin permiso.",
                    player.getGameProfile().getName());
            return;
        }
        // Unknown ids are logged at warn level, unlike the re-pick case, since a normal client
        // only offers races from the synced catalog.
        if (!RaceManager.exists(payload.race())) {
            PaoRazas.LOG.warn("[BOM Races] {} pidio una raza inexistente: {}",
                    player.getGameProfile().getName(), payload.race());
            return;
        }
        // Any syncs after the race is stored are left to RaceService.
        RaceService.setRace(player, payload.race());
    }

    /** Envía la raza (y cosméticos) de todos los jugadores online a todos. */
    public static void syncRaceTable(MinecraftServer server) {
        // A null server makes the call a no-op.
        if (server == null) return;
        // Players with no race are left out, so the table only holds players who have chosen.
        Map<UUID, Vestido> tabla = new HashMap<>();
        for (ServerPlayer otro : server.getPlayerList().getPlayers()) {
            RaceData datos = RaceService.data(otro);
            datos.race().ifPresent(id -> tabla.put(otro.getUUID(),
                    new Vestido(id, datos.cosmeticos())));
        }
        // Every online player, including those without a race, receives the same full table.
        PacketDistributor.sendToAllPlayers(new SyncRaceTable(tabla));
    }

    public static void syncRaces(ServerPlayer player) {
        // The whole race catalog goes out in one packet; the skill, mission and oficio methods
        // below do the same for their own catalogs.
        PacketDistributor.sendToPlayer(player, new SyncRaces(RaceManager.all()));
    }

    public static void syncSkills(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SyncSkills(SkillManager.all()));
    }

    public static void syncMissions(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SyncMissions(
                MissionManager.all()));
    }

    public static void syncOficios(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SyncOficios(
                OficioManager.all()));
    }

    public static void syncPlayer(ServerPlayer player) {
        // Este sync ya va completo: cualquier pendiente previo queda saciado.
        SYNC_PENDIENTE.remove(player.getUUID());
        // RaceData is read when the packet is built, so it reflects every change made so far in
        // this tick.
        PacketDistributor.sendToPlayer(player, new SyncPlayer(RaceService.data(player)));
    }

    /**
     * Anota que al jugador le falta un {@code SyncPlayer}; el envío real lo
     * hace {@link #flushSyncPendiente} (o {@link #syncPlayer}, que lo cubre).
     */
    public static void marcarSyncPendiente(ServerPlayer player) {
        // Being a set, repeated marks before a flush still lead to a single packet.
        SYNC_PENDIENTE.add(player.getUUID());
    }

    /**
     * Envía el {@code SyncPlayer} pendiente de {@code p}, si lo hay.
     */
    public static void flushSyncPendiente(ServerPlayer p) {
        // remove returns true only if the mark was present, so checking and clearing happen in one
        // step and two flushes in a row send at most once.
        if (SYNC_PENDIENTE.remove(p.getUUID())) {
            // The data is read at flush time, not mark time, so all changes made since the mark go
            // out together.
            PacketDistributor.sendToPlayer(p, new SyncPlayer(RaceService.data(p)));
        }
    }

    /**
     * Olvida cualquier envío anotado para este jugador.
     */
    public static void olvidar(UUID jugador) {
        // Drops the mark without sending anything; nothing happens if none was set.
        SYNC_PENDIENTE.remove(jugador);
    }

    public static void openSelection(ServerPlayer player) {
        // The payload is empty; its arrival alone tells the client to open the menu.
        PacketDistributor.sendToPlayer(player, new OpenSelection());
    }

    /* ------------------------------------------------------------------ */
    /*  Payloads                                                           */
    /* ------------------------------------------------------------------ */

    public record SyncRaces(Map<ResourceLocation, Race> races) implements CustomPacketPayload {
        /**
         * The payload type id is built from the mod's id helper; each payload below needs its own
         * distinct path.
         */
        public static final Type<SyncRaces> TYPE = new Type<>(PaoRazas.id("sync_races"));

        /**
         * Race data travels through its serialization Codec: ByteBufCodecs.fromCodec turns that
         * Codec into a stream codec by way of its NBT form.
         */
        @SuppressWarnings("unchecked")
        private static final Codec<Map<ResourceLocation, Race>> MAP_CODEC =
                Codec.unboundedMap(ResourceLocation.CODEC, Race.CODEC);

        public static final StreamCodec<ByteBuf, SyncRaces> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(MAP_CODEC), SyncRaces::races,
                SyncRaces::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Raza + cosméticos de un jugador. Todos los clientes los guardan.
     */
    public record Vestido(ResourceLocation raza, Cosmeticos cosmeticos) {

        /**
         * cosmeticos is optional, so an entry without it decodes to Cosmeticos.NINGUNO, while raza
         * is required.
         */
        public static final Codec<Vestido> CODEC =
                RecordCodecBuilder.create(i -> i.group(
                        ResourceLocation.CODEC.fieldOf("raza").forGetter(Vestido::raza),
                        Cosmeticos.CODEC
                                .optionalFieldOf("cosmeticos",
                                        Cosmeticos.NINGUNO)
                                .forGetter(Vestido::cosmeticos))
                        .apply(i, Vestido::new));
    }

    /** Cliente → servidor: "estos cosméticos quiero". */
    public record SetCosmeticos(Cosmeticos cosmeticos)
            implements CustomPacketPayload {
        /**
         * The client may send any cosmetics at all; the content is only made usable by the
         * filtering in handleCosmeticos.
         */
        public static final Type<SetCosmeticos> TYPE = new Type<>(PaoRazas.id("set_cosmeticos"));
        public static final StreamCodec<ByteBuf, SetCosmeticos> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(Cosmeticos.CODEC),
                SetCosmeticos::cosmeticos, SetCosmeticos::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Servidor → todos: uuid → raza de cada jugador conectado. */
    public record SyncRaceTable(Map<UUID, Vestido> razas) implements CustomPacketPayload {
        /**
         * Sent to every player by syncRaceTable.
         */
        public static final Type<SyncRaceTable> TYPE = new Type<>(PaoRazas.id("sync_race_table"));

        /**
         * UUID keys go through the string UUID codec so they can serve as map keys in the encoded
         * form.
         */
        @SuppressWarnings("unchecked")
        private static final Codec<Map<UUID, Vestido>> MAP_CODEC =
                Codec.unboundedMap(UUIDUtil.STRING_CODEC, Vestido.CODEC);

        public static final StreamCodec<ByteBuf, SyncRaceTable> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(MAP_CODEC), SyncRaceTable::razas,
                SyncRaceTable::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SyncPlayer(RaceData data) implements CustomPacketPayload {
        /**
         * Carries the player's full RaceData, encoded through RaceData.CODEC.
         */
        public static final Type<SyncPlayer> TYPE = new Type<>(PaoRazas.id("sync_player"));

        public static final StreamCodec<ByteBuf, SyncPlayer> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(RaceData.CODEC), SyncPlayer::data,
                SyncPlayer::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Servidor → cliente: una entidad queda enredada durante {@code ticks}.
     */
    public record Enredado(int entidad, int ticks) implements CustomPacketPayload {
        public static final Type<Enredado> TYPE = new Type<>(PaoRazas.id("enredado"));

        /**
         * VAR_INT keeps small non-negative ids and tick counts short; negative values would take
         * five bytes.
         */
        public static final StreamCodec<ByteBuf, Enredado> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Enredado::entidad,
                ByteBufCodecs.VAR_INT, Enredado::ticks,
                Enredado::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Servidor → cliente: una entidad tiene una runa activa durante
     * {@code ticks}; {@code color} es el color de la runa.
     */
    public record RunaActivada(int entidad, int ticks, int color) implements CustomPacketPayload {
        public static final Type<RunaActivada> TYPE = new Type<>(PaoRazas.id("runa_activada"));

        /**
         * The color is a fixed four-byte INT, so any 32-bit value, including high bits, arrives
         * unchanged.
         */
        public static final StreamCodec<ByteBuf, RunaActivada> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, RunaActivada::entidad,
                ByteBufCodecs.VAR_INT, RunaActivada::ticks,
                ByteBufCodecs.INT, RunaActivada::color,
                RunaActivada::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Servidor → cliente: abre el menú de selección de raza. */
    public record OpenSelection() implements CustomPacketPayload {
        public static final Type<OpenSelection> TYPE = new Type<>(PaoRazas.id("open_selection"));
        /**
         * A unit codec writes no bytes and always decodes to this same instance.
         */
        public static final StreamCodec<ByteBuf, OpenSelection> STREAM_CODEC = StreamCodec.unit(new OpenSelection());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    // ----- Árbol de habilidades -----

    /** Servidor → cliente: catálogo del árbol de habilidades. */
    public record SyncSkills(Map<ResourceLocation, SkillNode> nodes) implements CustomPacketPayload {
        /**
         * Sent to one player by syncSkills with the whole SkillManager catalog.
         */
        public static final Type<SyncSkills> TYPE = new Type<>(PaoRazas.id("sync_skills"));

        @SuppressWarnings("unchecked")
        private static final Codec<Map<ResourceLocation, SkillNode>> MAP_CODEC =
                Codec.unboundedMap(ResourceLocation.CODEC, SkillNode.CODEC);

        /**
         * Nodes are encoded through SkillNode.CODEC in the same way as the race catalog.
         */
        public static final StreamCodec<ByteBuf, SyncSkills> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(MAP_CODEC), SyncSkills::nodes,
                SyncSkills::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Servidor → cliente: catálogo de misiones. */
    public record SyncMissions(Map<ResourceLocation, Mission> missions)
            implements CustomPacketPayload {
        /**
         * Sent by syncMissions with every mission from MissionManager.
         */
        public static final Type<SyncMissions> TYPE = new Type<>(PaoRazas.id("sync_missions"));

        @SuppressWarnings("unchecked")
        private static final Codec<Map<ResourceLocation, Mission>> MAP_CODEC =
                Codec.unboundedMap(ResourceLocation.CODEC, Mission.CODEC);

        public static final StreamCodec<ByteBuf, SyncMissions> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(MAP_CODEC), SyncMissions::missions,
                SyncMissions::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Servidor → cliente: catálogo de recetas de oficios. */
    public record SyncOficios(Map<ResourceLocation, OficioRecipe> recipes)
            implements CustomPacketPayload {
        /**
         * Sent by syncOficios with every recipe from OficioManager.
         */
        public static final Type<SyncOficios> TYPE = new Type<>(PaoRazas.id("sync_oficios"));

        @SuppressWarnings("unchecked")
        private static final Codec<Map<ResourceLocation, OficioRecipe>> MAP_CODEC =
                Codec.unboundedMap(ResourceLocation.CODEC, OficioRecipe.CODEC);

        public static final StreamCodec<ByteBuf, SyncOficios> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.fromCodec(MAP_CODEC), SyncOficios::recipes,
                SyncOficios::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Cliente → servidor: "quiero subir este nodo". */
    public record UnlockNode(ResourceLocation node) implements CustomPacketPayload {
        public static final Type<UnlockNode> TYPE = new Type<>(PaoRazas.id("unlock_node"));
        /**
         * The node id travels as a plain ResourceLocation; whether it exists and may be unlocked
         * is decided by SkillService.canUnlock.
         */
        public static final StreamCodec<ByteBuf, UnlockNode> STREAM_CODEC =
                StreamCodec.composite(ResourceLocation.STREAM_CODEC, UnlockNode::node, UnlockNode::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Cliente → servidor: "quiero cambiar estas misiones" (diarias o no, según {@code daily}). */
    public record Reroll(boolean daily) implements CustomPacketPayload {
        public static final Type<Reroll> TYPE = new Type<>(PaoRazas.id("reroll"));
        /**
         * A single boolean is the whole payload.
         */
        public static final StreamCodec<ByteBuf, Reroll> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.BOOL, Reroll::daily, Reroll::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Cliente → servidor: "desata la habilidad de mi raza". */
    public record UseAbility() implements CustomPacketPayload {
        public static final Type<UseAbility> TYPE = new Type<>(PaoRazas.id("use_ability"));
        /**
         * Like OpenSelection, this payload carries no data and uses a unit codec.
         */
        public static final StreamCodec<ByteBuf, UseAbility> STREAM_CODEC = StreamCodec.unit(new UseAbility());

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Cliente → servidor: "quiero ser esta raza". */
    public record SelectRace(ResourceLocation race) implements CustomPacketPayload {
        public static final Type<SelectRace> TYPE = new Type<>(PaoRazas.id("select_race"));

        /**
         * The requested id is checked against RaceManager in handleSelect before it is used.
         */
        public static final StreamCodec<ByteBuf, SelectRace> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, SelectRace::race,
                SelectRace::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

}
