// Stand-in for Minecraft's SoundType: a block's sound set (only its name matters here).
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone"), WOOL = new SoundType("wool"),
            DEEPSLATE = new SoundType("deepslate");
}
