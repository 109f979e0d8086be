// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.*;

/** The parse state: source, input, parsed arguments, matched nodes and the command to run. */
public class CommandContext<S> {
    /** A matched node and the input span [start, end) it consumed. */
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {}

    private final S source;
    private final String input;
    private final Map<String, Object> arguments = new HashMap<>();
    private final List<ParsedNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    /**
     * Always returns a fresh copy, even for the same source; brigadier returns the context itself
     * when the source is unchanged.
     */
    public CommandContext<S> copyFor(S newSource) {
        CommandContext<S> copy = new CommandContext<>(newSource, input);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> copy() { return copyFor(source); }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public List<ParsedNode<S>> getNodes() { return nodes; }

    public void setCommand(Command<S> command) { this.command = command; }
    public void addArgument(String name, Object value) { arguments.put(name, value); }
    public void addNode(CommandNode<S> node, int start, int end) { nodes.add(new ParsedNode<>(node, start, end)); }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Class<?> boxed = MethodType.methodType(clazz).wrap().returnType();
        // Brigadier's message here also names the stored value's class ("is defined as X, not Y").
        if (!boxed.isInstance(value)) throw new IllegalArgumentException("Argument '" + name + "' is not a " + clazz);
        @SuppressWarnings("unchecked") V result = (V) value;
        return result;
    }
}
