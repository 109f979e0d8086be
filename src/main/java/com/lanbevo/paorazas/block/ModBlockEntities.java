/*
 * Deferred register of this mod's block entity types. It holds one type for the crafting table and
 * one type shared by every race banner. Each builder looks up its blocks lazily, so it runs only
 * when block entity types are registered, after the blocks exist.
 */
package com.lanbevo.paorazas.block;

import com.lanbevo.paorazas.PaoRazas;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, PaoRazas.MODID);

    /**
     * Only the mesa block may host this type. build(null) means no data fixer type.
     */
    public static final Supplier<BlockEntityType<MesaBlockEntity>> MESA =
            TYPES.register("mesa_de_oficios", () -> BlockEntityType.Builder
                    .of(MesaBlockEntity::new, ModBlocks.MESA.get())
                    .build(null));

    // sin datafixer; un solo tipo para todos los estandartes, de pie y de pared
    public static final Supplier<BlockEntityType<EstandarteBlockEntity>> ESTANDARTE =
            TYPES.register("estandarte", () -> BlockEntityType.Builder
                    .of(EstandarteBlockEntity::new,
                            Stream.concat(
                                            ModBlocks.ESTANDARTES.values().stream(),
                                            ModBlocks.ESTANDARTES_PARED.values().stream())
                                    .map(Supplier::get)
                                    .toArray(Block[]::new))
                    .build(null));

    private ModBlockEntities() {}

    public static void register(IEventBus bus) {
        // Must be called from the mod constructor. Otherwise neither type exists and both
        // constructors fail on get().
        TYPES.register(bus);
    }
}
