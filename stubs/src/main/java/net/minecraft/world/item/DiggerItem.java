// Stand-in for Minecraft's DiggerItem (pickaxes here): correct tool for the blocks of its mineable tag.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("mineable/pickaxe"));
    private final TagKey<Block> blocks;

    public DiggerItem(TagKey<Block> blocks, Properties properties) {
        super(properties);
        this.blocks = blocks;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.is(blocks) || blocks.equals(MINEABLE_WITH_PICKAXE) && Blocks.isMineableWithPickaxe(state.getBlock());
    }
}
