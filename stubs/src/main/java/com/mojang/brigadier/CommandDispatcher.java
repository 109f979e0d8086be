// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = SimpleCommandExceptionType.of("Unknown or incomplete command");
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = SimpleCommandExceptionType.of("Incorrect argument for command");
    public static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            SimpleCommandExceptionType.of("Expected whitespace to end one argument, but found trailing data");

    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public CommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command of the last matched node, or throws why the input can't be run. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.reader();
        CommandContext<S> context = parse.context();
        if (reader.canRead()) {
            if (parse.exceptions().size() == 1) throw parse.exceptions().values().iterator().next();
            throw (context.getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        if (context.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        // Runs the matched command directly. Brigadier's own execute also follows redirects and
        // forks and reports each result to its result consumer, and this stub does none of that.
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(soFar.getSource())) continue;
            CommandContext<S> context = soFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.setCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, context);
            } else {
                result = new ParseResults<>(context, reader, Map.of());
            }
            if (best == null || rank(result) < rank(best)) best = result;
        }
        return best != null ? best : new ParseResults<>(soFar, original, errors);
    }

    /** Lower is better: input fully consumed first, then no errors. */
    private static int rank(ParseResults<?> r) {
        return (r.reader().canRead() ? 2 : 0) + (r.exceptions().isEmpty() ? 0 : 1);
    }

    /** Completions for the end of {@code input} as seen by {@code source}. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        return getCompletionSuggestions(parse(input, source));
    }

    /** Asks the usable children of the node before the last token to complete it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader().getString();
        int cursor = input.length();
        CommandNode<S> parent = root;
        int start = 0;
        for (CommandContext.ParsedNode<S> parsed : parse.context().getNodes()) {
            if (parsed.start() <= cursor && cursor <= parsed.end()) {
                start = parsed.start();
                break;
            }
            parent = parsed.node();
            start = parsed.end() + 1;
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : start > cursor ? List.<CommandNode<S>>of() : parent.getChildren()) {
            if (!child.canUse(parse.context().getSource())) continue;
            try {
                futures.add(child.listSuggestions(parse.context(), new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException ignored) {
                // a failing provider contributes nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture<?>[]::new))
                .thenApply(v -> Suggestions.merge(input, futures.stream().map(CompletableFuture::join).toList()));
    }
}
