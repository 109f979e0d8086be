// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armour (feet..head), 1 offhand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** Adds as much of the stack as fits (merging first); true when all of it went in. */
    public boolean add(ItemStack stack) { return add(-1, stack); }

    /**
     * True here only when the whole stack went in, whereas Minecraft reports any partial add.
     * Merging also skips Minecraft's priority for the selected slot and offhand, and nothing is
     * deleted for creative players.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot >= 0) {
            if (!items.get(slot).isEmpty()) return false;
            items.set(slot, stack.copyAndClear());
            return true;
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) return false;
            items.set(free, stack.split(stack.getMaxStackSize()));
        }
        return true;
    }

    /** Adds, and drops what does not fit. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }

    private List<ItemStack> part(int[] i) {
        int slot = i[0];
        if (slot < 36) return items;
        i[0] -= 36;
        if (i[0] < 4) return armor;
        i[0] -= 4;
        return offhand;
    }

    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack getItem(int slot) { int[] i = {slot}; List<ItemStack> l = part(i); return i[0] < l.size() ? l.get(i[0]) : ItemStack.EMPTY; }
    /**
     * A slot past 40 throws here, while Minecraft ignores it.
     */
    @Override public void setItem(int slot, ItemStack stack) { int[] i = {slot}; part(i).set(i[0], stack); }
    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack s = getItem(slot);
        return s.isEmpty() || count <= 0 ? ItemStack.EMPTY : s.split(count);
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); setItem(slot, ItemStack.EMPTY); return s; }
    /**
     * Does nothing here, while Minecraft counts changes.
     */
    @Override public void setChanged() {}
    @Override public void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }

}
