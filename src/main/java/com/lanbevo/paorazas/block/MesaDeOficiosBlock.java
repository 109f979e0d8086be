/*
 * Work table block whose block entity is a MesaBlockEntity. Using it with an empty hand opens that
 * entity's menu for the player, on the server only.
 */
package com.lanbevo.paorazas.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** La mesa de oficios: al usarla abre el menú de su {@link MesaBlockEntity}. */
public class MesaDeOficiosBlock extends Block implements EntityBlock {

    public MesaDeOficiosBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MesaBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The menu is opened only on the server, for a ServerPlayer, and only when the block
        // entity is really a MesaBlockEntity. Otherwise the use does nothing.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MesaBlockEntity mesa) {
            // El cliente rehace el menú con la posición (ver ModMenus).
            serverPlayer.openMenu(mesa, buf -> buf.writeBlockPos(pos));
        }
        // This returns SUCCESS on the client and CONSUME on the server, so both sides treat the
        // click as handled.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
