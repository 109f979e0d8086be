// Stand-in for NeoForge's KeyConflictContext: when a key mapping may fire.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    public boolean isActive() {
        boolean screen = Minecraft.getInstance().screen != null;
        return this == UNIVERSAL || (this == GUI) == screen;
    }
}
