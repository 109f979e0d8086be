// Stand-in for Minecraft's Enchantments: vanilla enchantment keys; this class also fills the enchantment registry with them.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune", 3);

    private Enchantments() {}

    private static ResourceKey<Enchantment> key(String id, int maxLevel) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id));
        // The game loads enchantments from data packs, while this stub registers them itself with
        // only a name and a max level.
        Registry.register(BuiltInRegistries.<Enchantment>byKey(Registries.ENCHANTMENT), key, new Enchantment(Component.translatable("enchantment.minecraft." + id), maxLevel));
        return key;
    }
}
