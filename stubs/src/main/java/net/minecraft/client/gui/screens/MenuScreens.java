// Stand-in for Minecraft's MenuScreens: menu type -> screen constructor, filled by
// RegisterMenuScreensEvent; the host opens the screen of a menu the server opened.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Unlike Minecraft, create here takes an already built menu and answers a missing screen or player
 * with false.
 */
public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends AbstractContainerMenu> boolean create(MenuType<T> type, Minecraft mc, T menu, Component title) {
        ScreenConstructor ctor = SCREENS.get(type);
        if (ctor == null || mc.player == null) return false;
        mc.setScreen((Screen) ctor.create(menu, mc.player.getInventory(), title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
