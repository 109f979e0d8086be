// Stand-in for brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

/** Replace input [start, end) with {@code text}. */
public record Suggestion(int start, int end, String text) implements Comparable<Suggestion> {
    public String getText() { return text; }

    @Override public int compareTo(Suggestion o) { return text.compareToIgnoreCase(o.text); }
}
