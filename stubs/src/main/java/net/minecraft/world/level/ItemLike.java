// Stand-in for Minecraft's ItemLike: anything with an item form (items, blocks).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
