// Stand-in for Minecraft's AbstractContainerMenu: slots, carried stack, clicks (pickup, quick move), moveItemStackTo,
// clearContainer; broadcastChanges copies the slots to the linked client menu (host's stand-in for slot sync).
package net.minecraft.world.inventory;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final List<Slot> slots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    /** Host links (set by ServerPlayer.openMenu): the server menu's client copy, the client menu's server menu and its player. */
    @Nullable public AbstractContainerMenu clientMenu, serverMenu;
    @Nullable public Player owner;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /** Copies every slot and the carried stack to the linked client menu. */
    public void broadcastChanges() {
        AbstractContainerMenu remote = clientMenu;
        if (remote == null) return;
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            Slot s = remote.slots.get(i);
            ItemStack want = slots.get(i).getItem();
            if (!ItemStack.matches(s.getItem(), want)) s.container.setItem(s.getContainerSlot(), want.copy());
        }
        remote.carried = carried.copy();
    }

    /** Host: a click made on the client copy runs on the server menu. */
    public void handleClientClick(int slotId, int button, ClickType type) {
        if (serverMenu != null && serverMenu.owner != null) serverMenu.clicked(slotId, button, type, serverMenu.owner);
        else if (owner != null) clicked(slotId, button, type, owner);
    }

    public void removed(Player player) {
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            // Unlike Minecraft, a living player who has disconnected still gets the carried stack
            // back instead of dropping it.
            if (player.isAlive()) player.getInventory().placeItemBackInInventory(carried); else player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            // As in removed, a disconnected player is not made to drop the items here, unlike
            // Minecraft.
            if (!player.isAlive()) player.drop(container.removeItemNoUpdate(i), false);
            else if (player instanceof ServerPlayer) player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** PICKUP (button 0 all, 1 half/one) and QUICK_MOVE clicks, then broadcastChanges. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Any button other than 0 acts like button 1 here, while Minecraft ignores pickup and
        // quick-move clicks made with other buttons.
        Slot slot = slotId >= 0 ? slots.get(slotId) : null;
        if (type == ClickType.QUICK_MOVE && slot != null && slot.mayPickup(player)) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
        } else if (type == ClickType.PICKUP && slotId == SLOT_CLICKED_OUTSIDE && !carried.isEmpty()) {
            player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
        } else if (type == ClickType.PICKUP && slot != null) {
            ItemStack inSlot = slot.getItem();
            // When the slot refuses placement, as an output slot does, and the carried stack
            // matches it, nothing happens here, while Minecraft pulls the slot's items onto the
            // carried stack.
            if (inSlot.isEmpty() || carried.isEmpty() || slot.mayPlace(carried) && ItemStack.isSameItemSameComponents(inSlot, carried)) {
                if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                else slot.tryRemove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player)
                        .ifPresent(s -> { carried = s; slot.onTake(player, s); });
            } else if (slot.mayPlace(carried) && slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack c = carried;
                carried = inSlot;
                slot.setByPlayer(c);
            }
            slot.setChanged();
        }
        broadcastChanges();
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack other = slot.getItem();
                if (!other.isEmpty() && ItemStack.isSameItemSameComponents(stack, other)) {
                    int sum = other.getCount() + stack.getCount(), max = slot.getMaxStackSize(other);
                    if (sum <= max) { stack.setCount(0); other.setCount(sum); slot.setChanged(); moved = true; }
                    else if (other.getCount() < max) { stack.shrink(max - other.getCount()); other.setCount(max); slot.setChanged(); moved = true; }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
