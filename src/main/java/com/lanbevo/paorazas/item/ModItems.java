/*
 * Registers the mod's items and its creative tab through two deferred registers. The register
 * method must attach both to the mod event bus. Static fields initialise in declaration order, so
 * ITEMS exists before the fixed items and the banner-pattern loop add entries to it. The tab's
 * display callback lists ModBlocks' MESA, MENA and MENA_PROFUNDA items, the three items here,
 * every banner item from ModBlocks and then every pattern item.
 */
package com.lanbevo.paorazas.item;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.block.ModBlocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(PaoRazas.MODID);
	public static final DeferredRegister<CreativeModeTab> TABS =
			DeferredRegister.create(Registries.CREATIVE_MODE_TAB, PaoRazas.MODID);

	public static final Supplier<Item> TOMO = ITEMS.register("tomo_de_habilidad",
			() -> new TomoDeHabilidadItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON)));
	public static final Supplier<Item> PRUEBA = ITEMS.register("prueba_de_oficio",
			() -> new Item(new Item.Properties().stacksTo(16)));
	public static final Supplier<Item> MINERAL = ITEMS.register("mineral_de_oficio",
			() -> new Item(new Item.Properties()));

	/** Ids de los patrones de estandarte; cada uno registra un item "<id>_banner_pattern". */
	public static final List<String> PATRON_IDS = List.of("arquero", "bardo", "berseker", "guerrero",
			"magoarcano", "magodeagua", "magodefuego", "magodehielo", "magodetierra", "magodeviento",
			"paladin", "picaro", "sacerdote", "witcher");

	/**
	 * Filled while the class initialises. The LinkedHashMap keeps PATRON_IDS order, which is also
	 * the order the tab shows the patterns in.
	 */
	public static final Map<String, Supplier<Item>> PATRONES = registrarPatrones();

	private static Map<String, Supplier<Item>> registrarPatrones() {
		Map<String, Supplier<Item>> mapa = new LinkedHashMap<>();
		for (String id : PATRON_IDS) {
			// The item refers to its banner patterns through this tag, named pattern/<id> in the
			// mod namespace, rather than through a single pattern.
			TagKey<BannerPattern> tag = TagKey.create(Registries.BANNER_PATTERN,
					PaoRazas.id("pattern/" + id));
			// Registering only stores the supplier. The BannerPatternItem is built when the item
			// registry is filled.
			mapa.put(id, ITEMS.register(id + "_banner_pattern",
					() -> new BannerPatternItem(tag, new Item.Properties().stacksTo(1))));
		}
		return mapa;
	}

	public static final Supplier<CreativeModeTab> TAB = TABS.register("general",
			() -> CreativeModeTab.builder()
					.title(Component.translatable("itemGroup.paorazas"))
					.icon(() -> MINERAL.get().getDefaultInstance())
					.displayItems((params, output) -> {
						output.accept(ModBlocks.MESA_ITEM.get());
						output.accept(TOMO.get());
						output.accept(PRUEBA.get());
						output.accept(MINERAL.get());
						output.accept(ModBlocks.MENA_ITEM.get());
						output.accept(ModBlocks.MENA_PROFUNDA_ITEM.get());
						for (Supplier<Item> estandarte : ModBlocks.ESTANDARTE_ITEMS.values()) {
							output.accept(estandarte.get());
						}
						for (Supplier<Item> patron : PATRONES.values()) {
							output.accept(patron.get());
						}
					})
					.build());

	private ModItems() {}

	/**
	 * The items and the tab are registered only after these registers are attached to the mod bus.
	 */
	public static void register(IEventBus modBus) {
		ITEMS.register(modBus);
		TABS.register(modBus);
	}
}
