// Stand-in for NeoForge's DeferredHolder: a Holder and Supplier for an entry registered later; bound at RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /** The registry's own holder (Holder.Reference) once registered. */
    public Holder<R> getDelegate() {
        // There is no isBound here, unlike NeoForge, so the only way to test binding is a call
        // that throws when the value is unbound.
        if (holder == null) {
            Registry<R> registry = NeoForgeRegistries.lookup(ResourceKey.createRegistryKey(key.registry()));
            holder = registry == null ? null : registry.getHolder(key.location()).orElse(null);
            if (holder == null) throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) getDelegate().value(); }

    @Override
    public R value() { return get(); }

    public ResourceLocation getId() { return key.location(); }

    @Override
    public ResourceKey<R> getKey() { return key; }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false);
    }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
