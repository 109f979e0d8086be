// Stand-in for Minecraft's TagKey: (registry key, tag id), with a codec reading "ns:path" or "#ns:path".
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        // Also strips a leading #, which Minecraft's plain codec would reject.
        return Codec.STRING.comapFlatMap(s -> ResourceLocation.read(s.startsWith("#") ? s.substring(1) : s)
                .map(id -> create(registry, id)), t -> t.location().toString());
    }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
