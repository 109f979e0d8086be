// Stand-in for brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;
import java.util.Objects;

public class Suggestion implements Comparable<Suggestion> {
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text) { this(range, text, null); }

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public StringRange getRange() { return range; }
    public String getText() { return text; }
    public Message getTooltip() { return tooltip; }

    /** Returns the input with this suggestion's range replaced by its text. */
    public String apply(String input) {
        return input.substring(0, Math.min(range.getStart(), input.length())) + text
                + (range.getEnd() < input.length() ? input.substring(range.getEnd()) : "");
    }

    @Override public int compareTo(Suggestion o) { return text.compareToIgnoreCase(o.text); }

    @Override public boolean equals(Object o) {
        return o instanceof Suggestion s && range.equals(s.range) && text.equals(s.text);
    }

    @Override public int hashCode() { return Objects.hash(range, text); }
    @Override public String toString() { return "Suggestion{" + range + ", '" + text + "'}"; }
}
