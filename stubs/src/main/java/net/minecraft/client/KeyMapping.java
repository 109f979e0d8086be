// Stand-in for Minecraft's KeyMapping: a named key binding counting presses (consumeClick) and
// whether it is held; the host presses it by key code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** Host: the mappings registered through RegisterKeyMappingsEvent. */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final KeyConflictContext context;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean matches(int keyCode, int scanCode) { return keyCode == key; }
    public KeyConflictContext getKeyConflictContext() { return context; }
    public int getKeyCode() { return key; }

    /** Host: one press of the key. */
    public void press() { clickCount++; }
}
