/*
 * Registers the mod's menu types in a deferred register under the paorazas namespace. The Mesa
 * menu type's factory rebuilds the menu on the client from the block position read out of the
 * opening buffer.
 */
package com.lanbevo.paorazas.menu;

import com.lanbevo.paorazas.PaoRazas;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> TYPES =
            DeferredRegister.create(Registries.MENU, PaoRazas.MODID);

    /** El cliente recibe la posición de la mesa en el buffer de apertura. */
    public static final Supplier<MenuType<MesaMenu>> MESA = TYPES.register("mesa_de_oficios",
            () -> IMenuTypeExtension.create((id, inventory, buf) -> new MesaMenu(id, inventory, buf.readBlockPos())));

    private ModMenus() {
    }

    /**
     * Must be called with the mod event bus so the deferred entries get registered.
     */
    public static void register(IEventBus modBus) {
        TYPES.register(modBus);
    }
}
