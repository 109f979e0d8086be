// Stand-in for Minecraft's ChatFormatting: legacy colours and formats.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Ten constants only; Minecraft's has all sixteen colours, more formats.
     */
    GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    ITALIC('o', null), RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
    @Override public String toString() { return "\u00a7" + code; }
}
