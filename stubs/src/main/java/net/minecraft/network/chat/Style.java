// Stand-in for Minecraft's Style: the colour of a text component (null = inherited); other formats ignored.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color) {
    public static final Style EMPTY = new Style(null);

    public TextColor getColor() { return color; }
    public Style withColor(ChatFormatting f) { return new Style(f == null ? null : TextColor.fromLegacyFormat(f)); }
    public Style withColor(int rgb) { return new Style(TextColor.fromRgb(rgb)); }
    public Style applyFormat(ChatFormatting f) { return f == ChatFormatting.RESET ? EMPTY : f.isColor() ? withColor(f) : this; }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }
}
