// Stand-in for Minecraft's Items: vanilla items (block items for the vanilla blocks, armour, pickaxes, bows, foods, materials).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.*;

public final class Items {
    public static final Item AIR = reg("air", new BlockItem(Blocks.AIR, new Item.Properties()));

    static {
        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            if (id.getNamespace().equals("minecraft") && !Item.BY_BLOCK.containsKey(b)) reg(id.getPath(), new BlockItem(b, new Item.Properties()));
        }
        String[] slots = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] equip = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        // material: durability multiplier, then defense per piece
        for (String m : "leather:5:1:3:2:1 chainmail:15:2:5:4:1 iron:15:2:6:5:2 golden:7:2:5:3:1 diamond:33:3:8:6:3 netherite:37:3:8:6:3".split(" ")) {
            String[] f = m.split(":");
            for (int i = 0; i < 4; i++)
                reg(f[0] + "_" + slots[i], new ArmorItem(equip[i], Integer.parseInt(f[2 + i]), new Item.Properties().durability(Integer.parseInt(f[1]) * new int[] {11, 16, 15, 13}[i])));
        }
        for (String p : "wooden:59 stone:131 iron:250 golden:32 diamond:1561 netherite:2031".split(" "))
            reg(p.split(":")[0] + "_pickaxe", new DiggerItem(DiggerItem.MINEABLE_WITH_PICKAXE, new Item.Properties().durability(Integer.parseInt(p.split(":")[1]))));
        for (String f : ("apple:4:.3 bread:5:.6 beef:3:.3 cooked_beef:8:.8 porkchop:3:.3 cooked_porkchop:8:.8 chicken:2:.3 cooked_chicken:6:.6 "
                + "mutton:2:.3 cooked_mutton:6:.8 rabbit:3:.3 cooked_rabbit:5:.6 cod:2:.1 cooked_cod:5:.6 salmon:2:.1 cooked_salmon:6:.8 "
                + "tropical_fish:1:.1 pufferfish:1:.1 rotten_flesh:4:.1 spider_eye:2:.8 carrot:3:.6 golden_carrot:6:1.2 potato:1:.3 "
                + "baked_potato:5:.6 poisonous_potato:2:.3 beetroot:1:.6 melon_slice:2:.3 cookie:2:.1 pumpkin_pie:8:.3 sweet_berries:2:.1 "
                + "glow_berries:2:.1 dried_kelp:1:.3 mushroom_stew:6:.6 rabbit_stew:10:.6 honey_bottle:6:.1 chorus_fruit:4:.3").split(" ")) {
            String[] p = f.split(":");
            reg(p[0], new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(Integer.parseInt(p[1])).saturationModifier(Float.parseFloat(p[2])).build())));
        }
        reg("golden_apple", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build())));
        reg("bow", new BowItem(new Item.Properties().durability(384)));
        reg("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
        for (String t : "fishing_rod:64 wooden_sword:59 stone_sword:131 iron_sword:250 golden_sword:32 diamond_sword:1561 netherite_sword:2031 shield:336 trident:250".split(" "))
            reg(t.split(":")[0], new Item(new Item.Properties().durability(Integer.parseInt(t.split(":")[1]))));
        for (String id : ("paper book nether_star player_head stick coal charcoal raw_iron raw_gold raw_copper iron_ingot gold_ingot copper_ingot "
                + "netherite_ingot netherite_scrap diamond emerald lapis_lazuli redstone quartz amethyst_shard blaze_rod blaze_powder ender_pearl "
                + "ender_eye bone bone_meal string feather leather gunpowder slime_ball arrow gold_nugget iron_nugget flint ghast_tear "
                + "prismarine_shard prismarine_crystals nautilus_shell heart_of_the_sea totem_of_undying experience_bottle writable_book "
                + "enchanted_book echo_shard phantom_membrane rabbit_foot rabbit_hide glowstone_dust magma_cream shulker_shell turtle_scute "
                + "ink_sac glow_ink_sac honeycomb clay_ball brick wheat wheat_seeds sugar sugar_cane egg milk_bucket bucket water_bucket "
                + "name_tag saddle lead compass clock map potion glass_bottle fermented_spider_eye nether_wart kelp bamboo vine lily_pad "
                + "oak_sapling poppy dandelion white_banner breeze_rod wind_charge iron_axe diamond_axe mace wither_rose "
                + "lantern torch beacon music_disc_cat iron_hoe goat_horn fire_charge").split(" "))
            reg(id, new Item(new Item.Properties()));
    }

    public static final Item PAPER = get("paper"), BOOK = get("book"), NETHER_STAR = get("nether_star"), PLAYER_HEAD = get("player_head"),
            LEATHER_CHESTPLATE = get("leather_chestplate");

    private Items() {}

    private static Item reg(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
    private static Item get(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id)); }
}
