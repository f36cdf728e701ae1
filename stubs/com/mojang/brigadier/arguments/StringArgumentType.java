// Stand-in for Brigadier's StringArgumentType: only the greedy string, the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        // An unknown name gives null here; Brigadier throws.
        return (String) context.arguments.get(name);
    }
}
