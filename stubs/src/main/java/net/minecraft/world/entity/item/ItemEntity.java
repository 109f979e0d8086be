// Stand-in for Minecraft's ItemEntity: a dropped item stack in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        moveTo(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }

    /**
     * Unlike Minecraft, ticking here only counts down the pickup delay, with no movement, merging
     * or despawning.
     */
    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
    }

    @Override public String toString() { return "ItemEntity[" + item + "]"; }
}
