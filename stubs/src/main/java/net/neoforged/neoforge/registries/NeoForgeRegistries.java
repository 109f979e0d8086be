// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries (attachment types) and their keys.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new MappedRegistry<>(Keys.ATTACHMENT_TYPES);

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types"));
    }

    /** Host: any registry (vanilla or NeoForge's) by its key, or null. */
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<T>> key) {
        ATTACHMENT_TYPES.key(); // make sure NeoForge's registries exist
        return BuiltInRegistries.byKey(key);
    }
}
