// Stand-in for Minecraft's Rarity.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }
}
