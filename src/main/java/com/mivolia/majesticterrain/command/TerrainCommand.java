/*
 * Registers the operator-only majestic_terrain command. Its status branch reports three things:
 * whether the current level's generator uses the Overworld climate, the state of each biome in
 * TerrainBiomes.ALL, and a notice when custom relief is on in config. The probe branch delegates
 * to ClimateProbe.run. The public event overload just unwraps the dispatcher, so the
 * package-private overload can also be called directly with any dispatcher.
 */
package com.mivolia.majesticterrain.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.registry.TerrainBiomes;
import com.mivolia.majesticterrain.worldgen.ClimateProbe;
import com.mivolia.majesticterrain.worldgen.OverworldClimate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /majestic_terrain} — operator tooling with the {@code status} and
 * {@code probe} subcommands, gated behind permission level 2.
 */
public final class TerrainCommand {
    private TerrainCommand() {
    }

    public static void register(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Permission level 2 is checked once on the root literal, so both subcommands inherit it; an
     * executes handler's int return is Brigadier's result count.
     */
    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("majestic_terrain")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("status")
                        .executes(context -> status(context.getSource())))
                .then(Commands.literal("probe")
                        .executes(context -> ClimateProbe.run(context.getSource()))));
    }

    private static int status(CommandSourceStack source) {
        // Reads the biome source of the level the command was run from, so running it in another
        // dimension reports on that dimension's generator.
        ServerLevel level = source.getLevel();
        BiomeSource biomeSource = level.getChunkSource().getGenerator().getBiomeSource();

        source.sendSuccess(() -> Component.translatable("command.majestic_terrain.status.title"), false);
        source.sendSuccess(() -> Component.translatable(isOverworld(biomeSource)
                ? "command.majestic_terrain.status.active"
                : "command.majestic_terrain.status.inactive"), false);

        // Each biome reports whether it is shipped in this mod version, then
        // whether it is actually in this world's biome list.
        for (ResourceKey<Biome> biome : TerrainBiomes.ALL) {
            // Shipped-ness is decided first; describe only consults the world's biome list for
            // shipped biomes.
            boolean shipped = TerrainBiomes.SHIPPED.contains(biome);
            source.sendSuccess(() -> Component.translatable("command.majestic_terrain.status.biome",
                    biome.location().toString(), describe(biomeSource, biome, shipped)), false);
        }

        if (reliefRequested()) {
            source.sendSuccess(() -> Component.translatable("command.majestic_terrain.status.reliefPending"), false);
        }
        // Returns 1 whether or not the level is the Overworld or any biome is present.
        return 1;
    }

    /**
     * True only for a multi-noise biome source that the climate code recognises as the Overworld's.
     */
    private static boolean isOverworld(BiomeSource source) {
        return source instanceof MultiNoiseBiomeSource noise && OverworldClimate.isOverworld(noise);
    }

    private static String describe(BiomeSource source, ResourceKey<Biome> biome, boolean shipped) {
        // Checks run in order: an unshipped biome reports "not shipped yet" without touching the
        // biome source, and a shipped one reports "enabled" only when some holder in
        // possibleBiomes matches its key.
        if (!shipped) {
            return "not shipped yet";
        }
        boolean present = source.possibleBiomes().stream().anyMatch(holder -> holder.is(biome));
        if (!present) {
            return "not in this world's biome list";
        }
        return "enabled";
    }

    private static boolean reliefRequested() {
        return TerrainConfig.customRelief();
    }
}
