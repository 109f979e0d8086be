// Stand-in for Minecraft's ServerPlayerGameMode: a player's block breaking and item use on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** The player breaks a block: BlockEvent.BreakEvent (cancellable), tool wear, then drops (BlockDropsEvent) when the tool is right. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0 && !player.isCreative()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem(), toolCopy = tool.copy();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        if (!player.isCreative() && tool.getItem() instanceof DiggerItem && state.getDestroySpeed(level, pos) != 0) tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (!player.isCreative() && canHarvest) Block.dropResources(state, level, pos, be, player, toolCopy);
        player.causeFoodExhaustion(0.005F);
        return true;
    }

    /** Right-click in the air: the item's use; the hand gets the resulting stack. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
        ItemStack result = r.getObject();
        if (result != stack || result.isEmpty()) player.setItemInHand(hand, result.isEmpty() ? ItemStack.EMPTY : result);
        return r.getResult();
    }

    /** Right-click on a block: the block's useWithoutItem (main hand, not sneaking with items), else the item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean skipBlock = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!skipBlock && hand == InteractionHand.MAIN_HAND) {
            InteractionResult r = state.useWithoutItem(level, player, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
        if (stack.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return r;
    }
}
