// Stand-in for Minecraft's AbstractWidget: a positioned, clickable GUI element with a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable {
    private int x, y;
    protected int width, height;
    private Component message;
    protected boolean isHovered;
    private boolean focused;
    public boolean active = true;
    public boolean visible = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** Text centred in the box (the game scrolls it when too long; here it is drawn whole). */
    protected static void renderScrollingString(GuiGraphics g, Font font, Component text, int minX, int minY, int maxX, int maxY, int color) {
        int w = font.width(text);
        int y = (minY + maxY - 9) / 2 + 1;
        int x = w <= maxX - minX ? (minX + maxX) / 2 - w / 2 : minX;
        g.drawString(font, text, x, y, color);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        // No click sound is played here; the game's widget plays one before calling onClick.
        if (active && visible && button == 0 && mx >= x && my >= y && mx < x + width && my < y + height) {
            onClick(mx, my);
            return true;
        }
        return false;
    }
    public boolean mouseReleased(double mx, double my, int button) { return false; }
    public void onClick(double mx, double my) {}

    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean isHoveredOrFocused() { return isHovered || focused; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
}
