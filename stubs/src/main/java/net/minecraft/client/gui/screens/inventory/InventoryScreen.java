// Stand-in for Minecraft's InventoryScreen: only the entity preview, drawn through the entity's
// renderer into a counting buffer and noted in the GuiGraphics.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class InventoryScreen {
    public static void renderEntityInInventory(GuiGraphics g, float x, float y, float scale, Vector3f translate,
                                               Quaternionf pose, @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
        var drawn = Minecraft.getInstance().renderEntity(entity, 1.0F);
        g.entity(x, y, scale, entity.getName().getString() + " (" + drawn.total() + " vertices)");
    }
}
