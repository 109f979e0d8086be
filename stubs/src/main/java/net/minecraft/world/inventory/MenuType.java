// Stand-in for Minecraft's MenuType: builds a menu; with an IContainerFactory, from the opening buffer.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    /** The client's menu, built from the buffer the server's openMenu wrote. */
    @SuppressWarnings("unchecked")
    public T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf buf) {
        return constructor instanceof IContainerFactory<?> f ? (T) f.create(containerId, inventory, buf) : constructor.create(containerId, inventory);
    }

    @Override public String toString() { return "MenuType[" + BuiltInRegistries.MENU.getKey(this) + "]"; }
}
