// Stand-in for Minecraft's GuiGraphics: nothing is drawn; every text, rectangle, texture blit, item,
// entity preview and tooltip is kept (in screen coordinates, through the pose and scissor) so the
// host can print what a screen shows.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** kind: text, fill, blit, item, entity, tooltip. */
    public record Drawn(String kind, int x, int y, int w, int h, int color, String text) {}

    private final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private int tint = 0xFFFFFFFF;

    public List<Drawn> drawn() { return drawn; }
    public PoseStack pose() { return pose; }

    private int[] at(float x, float y) {
        Vector3f v = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    private void add(String kind, float x1, float y1, float x2, float y2, int color, String text) {
        int[] a = at(x1, y1), b = at(x2, y2);
        int x = Math.min(a[0], b[0]), y = Math.min(a[1], b[1]), w = Math.abs(b[0] - a[0]), h = Math.abs(b[1] - a[1]);
        int[] s = scissors.peek();
        if (s != null && (x >= s[2] || y >= s[3] || x + Math.max(w, 1) <= s[0] || y + Math.max(h, 1) <= s[1])) return;
        drawn.add(new Drawn(kind, x, y, w, h, color, text));
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        add("text", x, y, x + font.width(text), y + font.lineHeight, color, text);
        return x + font.width(text) + (shadow ? 1 : 0);
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {   // the style's colour wins, as in the game
        var styled = text.getStyle().getColor();
        return drawString(font, text.getString(), x, y, styled != null ? styled.getValue() : color, shadow);
    }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, Font.plain(text), x, y, color, shadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, "");
    }

    public void setColor(float r, float g, float b, float a) {
        tint = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
    }

    public void blit(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        // The texture region arguments u, v, uW, vH, texW and texH are ignored, while the game
        // draws only that region of the texture.
        add("blit", x, y, x + w, y + h, tint, tex.toString());
    }

    private static String item(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + (stack.getCount() != 1 ? " x" + stack.getCount() : "");
    }
    public void renderItem(ItemStack stack, int x, int y) { if (!stack.isEmpty()) add("item", x, y, x + 16, y + 16, tint, item(stack)); }
    public void renderFakeItem(ItemStack stack, int x, int y) { if (!stack.isEmpty()) add("item", x, y, x + 16, y + 16, tint, item(stack) + " (ghost)"); }

    /** Host: an entity preview (InventoryScreen.renderEntityInInventory). */
    public void entity(float x, float y, float scale, String what) { add("entity", x, y, x, y, 0, what + " scale " + (int) scale); }

    public void renderTooltip(Font font, Component text, int x, int y) { renderComponentTooltip(font, List.of(text), x, y); }
    /** The item's tooltip: its name, then the lines its item adds. */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        // Only the hover name and the item's own appended lines, with an empty context and the
        // normal flag; the game builds the full stack tooltip, which uses the player and the
        // advanced-tooltips setting.
        stack.getItem().appendHoverText(stack, net.minecraft.world.item.Item.TooltipContext.EMPTY, lines, net.minecraft.world.item.TooltipFlag.NORMAL);
        renderComponentTooltip(font, lines, x, y);
    }
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        StringBuilder sb = new StringBuilder();
        for (Component c : lines) sb.append(sb.length() > 0 ? " | " : "").append(c.getString());
        drawn.add(new Drawn("tooltip", x, y, 0, lines.size() * font.lineHeight, 0xFFFFFFFF, sb.toString()));
    }

    /**
     * The rectangle is kept as given, not intersected with the one below it as the game's scissor
     * stack does.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissors.push(new int[]{x1, y1, x2, y2}); }
    public void disableScissor() { scissors.poll(); }
}
