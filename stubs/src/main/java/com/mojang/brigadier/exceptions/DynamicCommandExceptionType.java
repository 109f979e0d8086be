// Stand-in for brigadier's DynamicCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) { this.function = function; }

    /** Message built with {@link String#format} from {@code format} and the argument(s). */
    public static DynamicCommandExceptionType of(String format) {
        // Brigadier's own class has no such factory, only the constructor taking a function; here
        // an Object[] argument fills the format's placeholders one by one.
        return new DynamicCommandExceptionType(a -> new LiteralMessage(
                String.format(format, a instanceof Object[] array ? array : new Object[] {a})));
    }

    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(this, function.apply(arg), reader.getString(), reader.getCursor());
    }
}
