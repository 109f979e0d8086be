// Stand-in for brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public record Suggestions(List<Suggestion> list) {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        List<Suggestion> all = new ArrayList<>();
        input.forEach(s -> all.addAll(s.list));
        return create(command, all);
    }

    /** Deduplicated, sorted case-insensitively. */
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        // Drops suggestions whose text matches ignoring case; brigadier dedups by equality and
        // widens ranges to one span.
        return new Suggestions(new TreeSet<>(suggestions).stream().toList());
    }
}
