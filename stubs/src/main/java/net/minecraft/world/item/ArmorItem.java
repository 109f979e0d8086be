// Stand-in for Minecraft's ArmorItem: worn in one armour slot, adds its defense to the armour value.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
    }

    public EquipmentSlot getEquipmentSlot() { return slot; }
    public int getDefense() { return defense; }

    /** Swaps the held piece with the worn one. */
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand), worn = player.getItemBySlot(slot);
        player.setItemSlot(slot, held.copyAndClear());
        player.setItemInHand(hand, worn.isEmpty() ? held : worn.copy());
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
