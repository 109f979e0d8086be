// Stand-in for Patchouli's guide book item (patchouli:guide_book) and its book component (patchouli:book, a book id).
package vazkii.patchouli.common.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemModBook extends Item {
    public static DataComponentType<ResourceLocation> BOOK;

    public ItemModBook() { super(new Item.Properties().stacksTo(1)); }

    /** Host (Bootstrap, with Patchouli loaded): registers the component and the item. */
    public static void register() {
        BOOK = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("patchouli", "book"),
                DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build());
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("patchouli", "guide_book"), new ItemModBook());
    }
}
