// Stand-in for Minecraft's UUIDUtil: UUID codecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.comapFlatMap(s -> {
        try { return DataResult.success(UUID.fromString(s)); }
        catch (IllegalArgumentException e) { return DataResult.error(() -> "Invalid UUID " + s + ": " + e.getMessage()); }
    }, UUID::toString);

    private UUIDUtil() {}
}
