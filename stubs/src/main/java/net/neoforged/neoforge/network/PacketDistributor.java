// Stand-in for NeoForge's PacketDistributor: an in-process loopback. Every payload is encoded with its registered
// stream codec and decoded again, then its handler runs. Server -> client reaches only the local client (the
// Minecraft.getInstance().player, i.e. the first player to join); client -> server runs as that player's ServerPlayer.
package net.neoforged.neoforge.network;

import com.mojang.logging.LogUtils;
import io.netty.buffer.Unpooled;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;

public final class PacketDistributor {
    private static final Logger LOGGER = LogUtils.getLogger();

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toServer(payload);
        for (CustomPacketPayload p : payloads) toServer(p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClient(player, payload);
        for (CustomPacketPayload p : payloads) toClient(player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) sendToPlayer(player, payload, payloads);
    }

    /** Tracking is approximated as "in the same level"; the entity itself is included when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Any player in the same level receives the payload however far away, whereas NeoForge
            // sends only to players whose client tracks the entity.
            if (player == entity || player.level() == entity.level()) sendToPlayer(player, payload, payloads);
        }
    }

    private record Context(Player player) implements IPayloadContext {}

    /** The local client player, or null before the first join. */
    private static Player localClientPlayer() { return Minecraft.getInstance().player; }

    private static void toClient(ServerPlayer target, CustomPacketPayload payload) {
        CustomPacketPayload decoded = loop(PayloadRegistrar.TO_CLIENT, payload, "client");
        Player local = localClientPlayer();
        // A payload for any other player is still encoded and decoded, which checks its codec, but
        // no handler runs for it, whereas NeoForge delivers it over that player's connection.
        if (local == null || !local.getUUID().equals(target.getUUID())) return; // a remote client: nothing to run here
        // The client handler runs inside the send call, before it returns, rather than later on
        // the receiving side after the payload crosses a connection.
        handle(PayloadRegistrar.TO_CLIENT, decoded, new Context(local));
    }

    private static void toServer(CustomPacketPayload payload) {
        CustomPacketPayload decoded = loop(PayloadRegistrar.TO_SERVER, payload, "server");
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player local = localClientPlayer();
        ServerPlayer sender = server == null || local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
        if (sender == null) {
            LOGGER.warn("Dropped payload {}: no local player connected to a server", payload.type().id());
            return;
        }
        // The server handler likewise runs on the caller's thread before sendToServer returns.
        handle(PayloadRegistrar.TO_SERVER, decoded, new Context(sender));
    }

    /** Encodes the payload with its registered codec into a fresh buffer and decodes it back. */
    @SuppressWarnings("unchecked")
    private static CustomPacketPayload loop(Map<?, PayloadRegistrar.Entry<?>> registered, CustomPacketPayload payload, String side) {
        PayloadRegistrar.Entry<?> entry = registered.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the " + side + "!");
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                server != null ? server.registryAccess() : net.minecraft.core.RegistryAccess.BUILTIN);
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec();
        codec.encode(buf, payload);
        CustomPacketPayload decoded = codec.decode(buf);
        if (buf.readableBytes() > 0)
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static void handle(Map<?, PayloadRegistrar.Entry<?>> registered, CustomPacketPayload payload, IPayloadContext ctx) {
        PayloadRegistrar.Entry<CustomPacketPayload> entry = (PayloadRegistrar.Entry<CustomPacketPayload>) registered.get(payload.type().id());
        try {
            entry.handler().handle(payload, ctx);
        } catch (RuntimeException e) {
            LOGGER.error("Failed to handle payload {}", payload.type().id(), e);
        }
    }
}
