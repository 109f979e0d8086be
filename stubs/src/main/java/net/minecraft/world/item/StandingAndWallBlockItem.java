// Stand-in for Minecraft's StandingAndWallBlockItem: the wall block on a horizontal face, the standing block otherwise.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }


    @Override @Nullable
    protected BlockState getPlacementState(BlockPlaceContext context) {
        // Minecraft picks among the player's looking directions using attachmentDirection and a
        // survival check, while this stub only tests whether the clicked face is horizontal.
        boolean wall = context.getClickedFace().getAxis().isHorizontal();
        BlockState state = wall ? wallBlock.getStateForPlacement(context) : getBlock().getStateForPlacement(context);
        return state == null && wall ? getBlock().getStateForPlacement(context) : state;
    }
}
