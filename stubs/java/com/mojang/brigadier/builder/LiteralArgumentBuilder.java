// Stand-in for Brigadier's LiteralArgumentBuilder: one literal node with its requirement, command and children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    /**
     * A child with the same literal replaces the earlier one; Brigadier merges their commands and
     * children.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() { return literal; }
    public Predicate<S> getRequirement() { return requirement; }
    public Command<S> getCommand() { return command; }
    public Map<String, LiteralArgumentBuilder<S>> getChildren() { return children; }
}
