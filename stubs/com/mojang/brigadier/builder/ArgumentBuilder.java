// Stand-in for Brigadier's argument builders, literal or required alike: a node's name, its one child and its command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

public class ArgumentBuilder<S> {
    public final String name;
    public ArgumentBuilder<S> child;
    public Command<S> command;

    public ArgumentBuilder(String name) {
        this.name = name;
    }

    /**
     * Replaces the one child; Brigadier adds to them.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        this.child = child;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
