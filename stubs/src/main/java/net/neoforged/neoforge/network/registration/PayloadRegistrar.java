// Stand-in for NeoForge's PayloadRegistrar: records each payload type with its stream codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * version is only stored here, whereas NeoForge compares it with the other side's version when
     * a connection is negotiated.
     */
    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {}

    /** Host: registered payloads by id, per direction. */
    public static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Entry<?>> TO_SERVER = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, new Entry<>(type, codec, handler, version));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, new Entry<>(type, codec, handler, version));
    }

    private PayloadRegistrar add(Map<ResourceLocation, Entry<?>> map, Entry<?> entry) {
        if (map.putIfAbsent(entry.type().id(), entry) != null)
            throw new IllegalStateException("Payload " + entry.type().id() + " registered twice");
        return this;
    }
}
