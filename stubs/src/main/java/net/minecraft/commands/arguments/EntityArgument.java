// Stand-in for Minecraft's EntityArgument (player forms): a player name or a selector @a @p @r @s (@e is refused as
// players-only, options in [] unsupported); selectors need permission level 2; vanilla's error texts.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = error("Only one player is allowed, but the provided selector allows more than one");
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = error("Only players may be affected by this command, but the provided selector includes entities");
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = error("No player was found");
    public static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED = error("Selector not allowed");
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME = error("Invalid name or UUID");
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = error("Unknown selector type");
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    private static SimpleCommandExceptionType error(String text) { return new SimpleCommandExceptionType(new LiteralMessage(text)); }

    public static EntityArgument players() { return new EntityArgument(false); }

    /** A parsed player selector: kind 'a', 'p', 'r', 's', or 0 for a plain name. */
    public record Selector(char kind, String name) {
        public List<ServerPlayer> findPlayers(CommandSourceStack source) {
            List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
            return switch (kind) {
                case 0 -> all.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).toList();
                case 's' -> source.getEntity() instanceof ServerPlayer p ? List.of(p) : List.of();
                case 'p' -> all.stream().min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition())))
                        .map(List::of).orElse(List.of());
                case 'r' -> all.isEmpty() ? List.of() : List.of(all.get(ThreadLocalRandom.current().nextInt(all.size())));
                default -> List.copyOf(all);
            };
        }
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException { return parse(reader, true); }

    @Override
    public <S> Selector parse(StringReader reader, S source) throws CommandSyntaxException {
        return parse(reader, !(source instanceof SharedSuggestionProvider s) || s.hasPermission(2));
    }

    private Selector parse(StringReader reader, boolean allowSelectors) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            if (!allowSelectors) throw ERROR_SELECTORS_NOT_ALLOWED.createWithContext(reader);
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            // Any '[' after the kind is refused as an unknown selector, whereas Minecraft parses
            // it as selector options; Minecraft's unknown-selector message also names the typed
            // selector.
            SimpleCommandExceptionType bad = "aeprs".indexOf(kind) < 0 || reader.canRead() && reader.peek() == '[' ? ERROR_UNKNOWN_SELECTOR
                    : kind == 'e' ? ERROR_ONLY_PLAYERS_ALLOWED : single && kind == 'a' ? ERROR_NOT_SINGLE_PLAYER : null;
            if (bad != null) {
                reader.setCursor(start);
                throw bad.createWithContext(reader);
            }
            return new Selector(kind, null);
        }
        // Only names are read here; Minecraft also accepts an entity UUID in this place, which
        // this stub refuses as longer than 16 characters.
        String name = reader.readString();
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw ERROR_INVALID_NAME.createWithContext(reader);
        }
        return new Selector((char) 0, name);
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, Selector.class).findPlayers(context.getSource());
        if (found.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return found;
    }

    /** Selectors (for permission 2) and online player names. */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>();
        if (context.getSource() instanceof SharedSuggestionProvider s) {
            if (s.hasPermission(2)) options.addAll(single ? List.of("@p", "@r", "@s") : List.of("@a", "@p", "@r", "@s"));
            options.addAll(s.getOnlinePlayerNames());
        }
        return SharedSuggestionProvider.suggest(options, builder);
    }
}
