/*
 * Block entity of the crafting table. It acts as the MenuProvider that names and builds the
 * MesaMenu opened from that block.
 */
package com.lanbevo.paorazas.block;

import com.lanbevo.paorazas.menu.MesaMenu;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Proveedor del menú de la mesa de oficios. */
public class MesaBlockEntity extends BlockEntity implements MenuProvider {

    public MesaBlockEntity(BlockPos pos, BlockState state) {
        // The type lookup needs the MESA block entity type to be registered already.
        super(ModBlockEntities.MESA.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        // The translation key matches the block's own, so the menu title reads like the block
        // name.
        return Component.translatable("block.paorazas.mesa_de_oficios");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The container id comes from the caller. The menu receives this entity so it can reach
        // the table it was opened from.
        return new MesaMenu(id, inventory, this);
    }
}
