// Stand-in for Minecraft's RegistryAccess: looks registries up by key (built-in ones and the datapack ones).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** Host: the one server-wide access: every built-in registry plus enchantment, banner_pattern and damage_type. */
    RegistryAccess BUILTIN = new RegistryAccess() {
        @Override public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable(BuiltInRegistries.byKey(key));
        }
    };
}
