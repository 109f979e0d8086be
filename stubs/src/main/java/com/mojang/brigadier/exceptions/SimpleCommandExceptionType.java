// Stand-in for brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) { this.message = message; }

    /**
     * Brigadier's own class has no such factory, only the constructor taking a Message.
     */
    public static SimpleCommandExceptionType of(String text) { return new SimpleCommandExceptionType(new LiteralMessage(text)); }

    public CommandSyntaxException create() { return new CommandSyntaxException(this, message); }

    public CommandSyntaxException createWithContext(StringReader reader) {
        return new CommandSyntaxException(this, message, reader.getString(), reader.getCursor());
    }

    @Override public String toString() { return message.getString(); }
}
