// Stand-in for Minecraft's Blocks: the vanilla blocks the code and data name, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    /** Vanilla's #minecraft:mineable/pickaxe for these blocks (vanilla's datapack is not on the classpath). */
    private static final Set<Block> PICKAXE = new HashSet<>();

    public static final Block AIR = reg("air", Properties.of().air().replaceable().noCollission());
    public static final Block WATER = reg("water", Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F));

    static {
        // These blocks keep the default stone sound, full collision and occlusion, whereas in the
        // game mushrooms have no collision and wool and logs have their own sounds.
        for (String b : "dirt:.5 grass_block:.6 sand:.5 gravel:.6 clay:.6 oak_log:2 oak_planks:2 white_wool:.8 crafting_table:2.5 red_mushroom:0 brown_mushroom:0".split(" "))
            reg(b.split(":")[0], Properties.of().strength(Float.parseFloat(b.split(":")[1])));
        for (String b : ("stone:1.5 tuff:1.5 granite:1.5 diorite:1.5 andesite:1.5 cobblestone:2 deepslate:3 cobbled_deepslate:3.5 netherrack:.4 obsidian:50 "
                + "furnace:3.5 coal_ore:3 iron_ore:3 copper_ore:3 gold_ore:3 redstone_ore:3 lapis_ore:3 diamond_ore:3 emerald_ore:3 "
                + "deepslate_coal_ore:4.5 deepslate_iron_ore:4.5 deepslate_copper_ore:4.5 deepslate_gold_ore:4.5 deepslate_redstone_ore:4.5 "
                + "deepslate_lapis_ore:4.5 deepslate_diamond_ore:4.5 deepslate_emerald_ore:4.5 nether_quartz_ore:3 nether_gold_ore:3 "
                + "ancient_debris:30 amethyst_block:1.5 iron_block:5 gold_block:3 diamond_block:5 emerald_block:5").split(" ")) {
            float s = Float.parseFloat(b.split(":")[1]);
            PICKAXE.add(reg(b.split(":")[0], Properties.of().mapColor(MapColor.STONE).strength(s, 6.0F).requiresCorrectToolForDrops()));
        }
    }

    private Blocks() {}

    /** True for the vanilla pickaxe blocks above (the tag file may add more). */
    public static boolean isMineableWithPickaxe(Block block) { return PICKAXE.contains(block); }

    private static Block reg(String id, Properties p) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(p)); }
}
