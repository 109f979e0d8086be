// Stand-in for brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** Where parsing stopped: unread input in the reader means failure; exceptions are the children's errors there. */
public record ParseResults<S>(CommandContext<S> context, StringReader reader,
                              Map<CommandNode<S>, CommandSyntaxException> exceptions) {
    public CommandContext<S> getContext() { return context; }
}
