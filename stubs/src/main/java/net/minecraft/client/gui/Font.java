// Stand-in for Minecraft's Font: fixed width (6 px per character, 9 px lines), word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /**
     * Every code point counts as 6 px here, while the game's Font adds up each glyph's own width,
     * so most measured widths differ from the game's.
     */
    public int width(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH; }
    public int width(FormattedText text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int n = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / CHAR_WIDTH));
        return text.substring(0, text.offsetByCodePoints(0, n));
    }

    /** Splits at spaces (or inside over-long words) into lines of at most maxWidth. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        Style style = text.getStyle();
        List<FormattedCharSequence> out = new ArrayList<>();
        // Each line carries only the component's top-level style, while the game's split keeps the
        // style of each styled part inside the text.
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                while (word.length() > max) {
                    if (line.length() > 0) { out.add(FormattedCharSequence.forward(line.toString(), style)); line.setLength(0); }
                    out.add(FormattedCharSequence.forward(word.substring(0, max), style));
                    word = word.substring(max);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    out.add(FormattedCharSequence.forward(line.toString(), style));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            out.add(FormattedCharSequence.forward(line.toString(), style));
        }
        return out;
    }

    /** Host: the characters of a formatted sequence. */
    public static String plain(FormattedCharSequence seq) { return FormattedCharSequence.plainText(seq); }
}
