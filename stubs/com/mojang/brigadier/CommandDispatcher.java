// Stand-in for Brigadier's CommandDispatcher: the first word of a line picks the literal, the rest is its argument.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, ArgumentBuilder<S>> literals = new HashMap<>();

    public void register(ArgumentBuilder<S> literal) {
        literals.put(literal.name, literal);
    }

    public int execute(String line, S source) {
        String[] words = line.split(" ", 2);
        ArgumentBuilder<S> literal = literals.get(words[0]);
        ArgumentBuilder<S> argument = literal == null ? null : literal.child;
        // An unknown or incomplete command throws IllegalArgumentException here, unlike Brigadier,
        // which throws CommandSyntaxException.
        if (argument == null || words.length < 2 || words[1].isEmpty()) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        }
        return argument.command.run(new CommandContext<>(source, Map.of(argument.name, words[1])));
    }
}
