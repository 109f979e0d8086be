/*
 * Wall banner that takes its facing from the clicked block face and builds the same
 * EstandarteBlockEntity as the standing form.
 */
package com.lanbevo.paorazas.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** Estandarte de pared: mira hacia afuera de la cara en la que se colgó. */
public class EstandarteParedBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public EstandarteParedBlock(Properties properties) {
        super(properties);
        // North is only the default until placement sets the facing.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING comes from HorizontalDirectionalBlock, but it still has to be added to this
        // block's state definition.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction cara = context.getClickedFace();
        // The clicked face points out of the supporting block, so a click on its east face sets
        // FACING to EAST. Top and bottom faces return null, which cancels placement.
        return cara.getAxis().isHorizontal() ? defaultBlockState().setValue(FACING, cara) : null;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EstandarteBlockEntity(pos, state);
    }
}
