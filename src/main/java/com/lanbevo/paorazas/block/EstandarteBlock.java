/*
 * Standing banner block that stores one of 16 rotation steps, chosen at placement from the
 * placer's yaw, and creates an EstandarteBlockEntity at its position.
 */
package com.lanbevo.paorazas.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;

/** Estandarte de pie: 16 giros según hacia dónde mira quien lo pone. */
public class EstandarteBlock extends Block implements EntityBlock {

    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;

    public EstandarteBlock(Properties properties) {
        super(properties);
        // Rotation 0 is the state used until getStateForPlacement picks the real one.
        registerDefaultState(defaultBlockState().setValue(ROTATION, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The property must be registered here, or setValue on ROTATION would throw.
        builder.add(ROTATION);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Adding 180 makes the banner face the placer; convertToSegment turns degrees into steps
        // of 22.5, wrapped to 0..15. For example, yaw 90 gives 270, and 270 / 22.5 = 12.
        return defaultBlockState().setValue(ROTATION, RotationSegment.convertToSegment(context.getRotation() + 180f));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EstandarteBlockEntity(pos, state);
    }
}
