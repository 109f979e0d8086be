// Stand-in for Minecraft's MapColor: a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), WOOL = new MapColor(3, 0xC7C7C7),
            STONE = new MapColor(11, 0x707070), WATER = new MapColor(12, 0x4040FF),
            DEEPSLATE = new MapColor(59, 0x646464);
    public final int id, col;

    /**
     * This public constructor registers nothing by id, unlike Minecraft's private one, which
     * stores each colour in its table under its id.
     */
    public MapColor(int id, int col) { this.id = id; this.col = col; }
}
