package com.lanbevo.paorazas.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Entidad de bloque compartida por los estandartes de pie y de pared;
 * la dibuja {@link com.lanbevo.paorazas.client.EstandarteRenderer}.
 */
public class EstandarteBlockEntity extends BlockEntity {

    public EstandarteBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ESTANDARTE.get(), pos, state);
    }
}
