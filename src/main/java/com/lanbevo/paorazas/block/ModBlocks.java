/*
 * Declares the mod's blocks and their block items through two deferred registers: the crafting
 * table, two ore variants and a standing plus wall banner per race. A static loop creates the
 * banners and files them in three maps keyed by race name. ModBlockEntities later reads those maps
 * to list the banner blocks, so the maps are filled once, in class initialisation, before
 * registration runs. register() must be called on the mod bus for any of these to exist.
 */
package com.lanbevo.paorazas.block;

import com.lanbevo.paorazas.PaoRazas;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Bloques del mod y sus ítems: mesa de oficios, menas de oficio y
 * estandartes por raza.
 */
public final class ModBlocks {

    /**
     * Separate from ModItems. Both registers share the mod namespace, so their names must not
     * clash.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(PaoRazas.MODID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(PaoRazas.MODID);

    /**
     * Hardness and blast resistance are both 2.5. requiresCorrectToolForDrops means it drops
     * nothing unless mined with a suitable tool.
     */
    public static final Supplier<Block> MESA = BLOCKS.register("mesa_de_oficios",
            () -> new MesaDeOficiosBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(2.5f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.STONE)));

    public static final Supplier<Item> MESA_ITEM = ITEMS.register("mesa_de_oficios",
            () -> new BlockItem(MESA.get(), new Item.Properties()));

    /** Menas de oficio: la normal y la variante de pizarra profunda. */
    public static final Supplier<Block> MENA = BLOCKS.register("mena_de_oficio",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(3.0f, 3.0f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.STONE)));

    public static final Supplier<Item> MENA_ITEM = ITEMS.register("mena_de_oficio",
            () -> new BlockItem(MENA.get(), new Item.Properties()));

    /**
     * Same resistance as the normal ore (3.0) but harder to mine: hardness 4.5 against 3.0.
     */
    public static final Supplier<Block> MENA_PROFUNDA = BLOCKS.register("mena_de_oficio_profunda",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE)
                    .strength(4.5f, 3.0f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)));

    public static final Supplier<Item> MENA_PROFUNDA_ITEM = ITEMS.register("mena_de_oficio_profunda",
            () -> new BlockItem(MENA_PROFUNDA.get(), new Item.Properties()));

    /**
     * Un estandarte por raza, con variante de pie y de pared que
     * comparten un solo ítem.
     */
    private static final String[] RAZAS = {
            "catfolk", "drakonido", "elfo", "enano", "humano", "lagarto",
            "licano", "merfolk", "orco", "silvano",
            "kinnara", "baatezu", "fongus", "kitsune", "shinigami"
    };

    /**
     * LinkedHashMap keeps the RAZAS order, so the block array given to the banner block entity
     * type follows that order too. The keys are the bare race names, such as "elfo", not the
     * registry ids.
     */
    public static final Map<String, Supplier<Block>> ESTANDARTES =
            new LinkedHashMap<>();
    public static final Map<String, Supplier<Block>> ESTANDARTES_PARED =
            new LinkedHashMap<>();
    public static final Map<String, Supplier<Item>> ESTANDARTE_ITEMS =
            new LinkedHashMap<>();

    static {
        // Each of the 15 names yields two blocks and one item. For example, "elfo" gives blocks
        // estandarte_elfo and estandarte_elfo_pared plus item estandarte_elfo.
        for (String raza : RAZAS) {
            var id = "estandarte_" + raza;
            Supplier<Block> parado = BLOCKS.register(id,
                    () -> new EstandarteBlock(propiedadesEstandarte()));
            // lootFrom makes the wall variant use the standing block's loot table, so both drop
            // the same item.
            Supplier<Block> pared = BLOCKS.register(id + "_pared",
                    () -> new EstandarteParedBlock(
                            propiedadesEstandarte().lootFrom(parado)));
            ESTANDARTES.put(raza, parado);
            ESTANDARTES_PARED.put(raza, pared);
            // Direction.DOWN gives torch-like placement: the standing banner goes on floors and
            // the wall banner on a clicked side face. The item takes the standing block's id.
            ESTANDARTE_ITEMS.put(raza, ITEMS.register(id,
                    () -> new StandingAndWallBlockItem(parado.get(), pared.get(),
                            new Item.Properties(), Direction.DOWN)));
        }
    }

    /**
     * Returns a fresh Properties on each call. Because of that, lootFrom on the wall variant does
     * not change the standing block's properties. noOcclusion and noCollission let light pass and
     * entities walk through.
     */
    private static BlockBehaviour.Properties propiedadesEstandarte() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOL)
                .strength(1.0f)
                .sound(SoundType.WOOL)
                .noOcclusion()
                .noCollission();
    }

    private ModBlocks() {}

    public static void register(IEventBus eventBus) {
        // Both registers must be attached; the items call get() on their blocks.
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
