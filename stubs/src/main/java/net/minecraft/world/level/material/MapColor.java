// Stand-in for Minecraft's MapColor: a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), WOOL = new MapColor(3, 0xC7C7C7), FIRE = new MapColor(4, 0xFF0000),
            PLANT = new MapColor(7, 0x007C00), STONE = new MapColor(11, 0x707070), WATER = new MapColor(12, 0x4040FF),
            WOOD = new MapColor(13, 0x8F7748), DEEPSLATE = new MapColor(59, 0x646464);
    public final int id, col;

    public MapColor(int id, int col) { this.id = id; this.col = col; }
}
