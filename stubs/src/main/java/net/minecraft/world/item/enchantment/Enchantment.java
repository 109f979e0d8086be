// Stand-in for Minecraft's Enchantment: a data-driven enchantment (name and max level only).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
