// Stand-in for Minecraft's Stats: the custom stat type and the custom stats the code reads.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("minecraft:custom");
    public static final ResourceLocation LEAVE_GAME = ResourceLocation.withDefaultNamespace("leave_game");

    private Stats() {}
}
