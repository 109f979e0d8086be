// Stand-in for Minecraft's Holder: a registry entry (Reference) or a direct value, with key and tag checks.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
    T value();

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }

    default boolean is(TagKey<T> tag) {
        ResourceLocation id = unwrapKey().map(ResourceKey::location).orElse(null);
        // Without a key, as for a direct holder, the tag is matched through the value's id in its
        // registry; in Minecraft a direct holder's is(TagKey) always gives false.
        if (id == null) {
            Registry<T> registry = BuiltInRegistries.byKey(tag.registry());
            id = registry == null ? null : registry.getKey(value());
        }
        return id != null && TagLoader.contains(tag, id);
    }

    /** NeoForge extension: the key, or null when unregistered. */
    default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }

    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {}

    /** The single holder of one registry entry; compared by identity. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
