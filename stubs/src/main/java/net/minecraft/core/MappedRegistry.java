// Stand-in for Minecraft's MappedRegistry: the one Registry implementation, an insertion-ordered id map.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    /** Host: every registry created, by its registry key (see BuiltInRegistries.byKey). */
    private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        ALL.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> lookup(ResourceKey<? extends Registry<?>> key) { return (MappedRegistry<T>) ALL.get(key); }

    /**
     * Nothing here refuses a frozen registry: Minecraft freezes its built-in registries after
     * bootstrap, and registering into one then throws.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Objects.requireNonNull(value, "value");
        if (byLocation.containsKey(entryKey.location())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    /** Host: empties a data-driven registry before it is refilled. */
    public synchronized void clear() { byLocation.clear(); byValue.clear(); }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byLocation.get(id); return r == null ? null : r.value(); }
    @Override public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override public Iterator<T> iterator() { return byLocation.values().stream().map(Holder.Reference::value).toList().iterator(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }
    @Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    @Override public Stream<Holder.Reference<T>> holders() { return List.copyOf(byLocation.values()).stream(); }

    private DataResult<Holder.Reference<T>> lookup(ResourceLocation id) {
        Holder.Reference<T> r = byLocation.get(id);
        return r != null ? DataResult.success(r) : DataResult.error(() -> "Unknown registry key in " + key + ": " + id);
    }

    @Override public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> lookup(id).map(Holder.Reference::value),
                v -> getResourceKey(v).map(k -> DataResult.success(k.location()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key + ": " + v)));
    }

    @Override public Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> lookup(id).map(r -> (Holder<T>) r),
                h -> h.unwrapKey().map(k -> DataResult.success(k.location()))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key + ": " + h)));
    }

    /**
     * Shows the entry count where Minecraft's toString shows the registry lifecycle.
     */
    @Override public String toString() { return "Registry[" + key + " (" + byLocation.size() + ")]"; }
}
