// Stand-in for Minecraft's Commands: the dispatcher, with vanilla's difficulty and stop.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Registers only difficulty and stop, not the rest of Minecraft's commands.
     */
    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> difficulty = literal("difficulty");
        for (Difficulty value : Difficulty.values()) {
            String name = value.name().toLowerCase();
            // There is no check for an unchanged difficulty, which Minecraft's command rejects.
            difficulty.then(literal(name).executes(context -> {
                context.getSource().getServer().setDifficulty(value);
                context.getSource().sendSuccess(() -> Component.literal("The difficulty has been set to " + name), true);
                return 1;
            }));
        }
        dispatcher.register(difficulty.requires(source -> source.hasPermission(2)));
        dispatcher.register(literal("stop").requires(source -> source.hasPermission(4)).executes(context -> {
            context.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            context.getSource().getServer().halt();
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // Errors are sent as success text, where Minecraft sends a failure message.
            source.sendSuccess(() -> Component.literal(e.getMessage()), false);
        }
    }
}
