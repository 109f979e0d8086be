// Stand-in for Minecraft's Screen: init with the window size, a frame draws the menu background and then
// the widgets, widgets clicked in order, Escape closes (when allowed).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    @Nullable protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        renderables.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); renderables.add(widget); return widget; }
    /** Host: the widgets, in the order added. */
    public List<AbstractWidget> widgets() { return widgets; }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
    }

    /** Blur, then the translucent in-world menu background over the whole screen. */
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The in-world menu texture is used even with no world loaded, where the game draws its
        // panorama and plain menu background instead.
        renderBlurredBackground(partialTick);
        g.blit(ResourceLocation.withDefaultNamespace("textures/gui/inworld_menu_background.png"), 0, 0, width, height, 0, 0, width, height, 32, 32);
    }
    /**
     * Empty here, while the game runs a blur pass at this point.
     */
    protected void renderBlurredBackground(float partialTick) {}

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget w : List.copyOf(widgets)) {
            if (w.mouseClicked(mx, my, button)) {
                widgets.forEach(o -> o.setFocused(o == w));
                return true;
            }
        }
        return false;
    }
    public boolean mouseReleased(double mx, double my, int button) {
        for (AbstractWidget w : List.copyOf(widgets)) if (w.mouseReleased(mx, my, button)) return true;
        return false;
    }
    /**
     * Drags and scrolls always return false without reaching any widget, while the game passes
     * them on to its child widgets.
     */
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) { return false; }
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }

    /**
     * Only Escape is handled; the game also moves focus with Tab and arrow keys and passes other
     * keys to the focused widget.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public static boolean hasShiftDown() { return Minecraft.getInstance().shiftDown; }

    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { if (minecraft != null) minecraft.setScreen(null); }
    public void removed() {}
    public void tick() {}
    public boolean isPauseScreen() { return true; }
}
