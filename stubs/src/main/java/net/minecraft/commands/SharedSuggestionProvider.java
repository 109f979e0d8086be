// Stand-in for Minecraft's SharedSuggestionProvider: suggestion helpers (prefix or "_"-word match, as vanilla).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    boolean hasPermission(int level);

    static CompletableFuture<Suggestions> suggest(Iterable<String> strings, SuggestionsBuilder builder) {
        String input = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String s : strings) if (matchesSubStr(input, s.toLowerCase(Locale.ROOT))) builder.suggest(s);
        return builder.buildFuture();
    }

    /** Vanilla: with a ':' typed, match the full id; else the namespace, or the path of minecraft ids. */
    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String input = builder.getRemaining().toLowerCase(Locale.ROOT);
        boolean full = input.indexOf(':') > -1;
        for (ResourceLocation id : ids) {
            if (full ? matchesSubStr(input, id.toString()) : matchesSubStr(input, id.getNamespace())
                    || id.getNamespace().equals("minecraft") && matchesSubStr(input, id.getPath())) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }

    static boolean matchesSubStr(String input, String substring) {
        for (int i = 0; !substring.startsWith(input, i); ) {
            int j = substring.indexOf('_', i);
            if (j < 0) return false;
            i = j + 1;
        }
        return true;
    }
}
