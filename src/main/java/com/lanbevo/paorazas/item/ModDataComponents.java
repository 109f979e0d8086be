/*
 * Registers the item data component that holds a race id as a ResourceLocation, through the mod's
 * deferred register.
 */
package com.lanbevo.paorazas.item;

import com.lanbevo.paorazas.PaoRazas;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Componentes de datos de los ítems: la raza a la que pertenece un tomo. */
public final class ModDataComponents {

    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(PaoRazas.MODID);

    /**
     * persistent lets the id be saved with the stack, and networkSynchronized sends it to clients.
     */
    public static final Supplier<DataComponentType<ResourceLocation>> RACE = COMPONENTS.registerComponentType("race",
            builder -> builder.persistent(ResourceLocation.CODEC).networkSynchronized(ResourceLocation.STREAM_CODEC));

    private ModDataComponents() {}

    /**
     * This must receive the mod event bus, or RACE is never registered and its supplier cannot
     * resolve.
     */
    public static void register(IEventBus modBus) {
        COMPONENTS.register(modBus);
    }
}
