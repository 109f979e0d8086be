// Stand-in for brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private static final DynamicCommandExceptionType TOO_LOW = DynamicCommandExceptionType.of("Integer must not be less than %s, found %s");
    private static final DynamicCommandExceptionType TOO_HIGH = DynamicCommandExceptionType.of("Integer must not be more than %s, found %s");

    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value >= min && value <= max) return value;
        reader.setCursor(start);
        throw value < min ? TOO_LOW.createWithContext(reader, new Object[] {min, value})
                : TOO_HIGH.createWithContext(reader, new Object[] {max, value});
    }
}
