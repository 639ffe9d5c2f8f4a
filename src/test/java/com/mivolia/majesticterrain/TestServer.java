/*
 * Shared helpers for the tests. start writes an optional config file into the run folder before
 * the server object is built, and console feeds lines to the server's console loop and returns
 * what it printed, one string per line. probedGrove runs the probe command through console and
 * turns the last two words of its nearest line into a block position.
 */
package com.mivolia.majesticterrain;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** Starts the stand-in server in a run folder, with an optional config file, and types console lines into it. */
public final class TestServer {
    private TestServer() {
    }

    /**
     * A null config writes nothing, so any config file already in the folder stays in effect.
     */
    public static MinecraftServer start(Path runDir, String config) {
        try {
            if (config != null) {
                Files.createDirectories(runDir.resolve("config"));
                Files.writeString(runDir.resolve("config/majestic_terrain-common.toml"), config);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MinecraftServer(runDir);
    }

    public static List<String> console(MinecraftServer server, String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The lines are joined with newlines and none follows the last one. The output stream
            // is decoded as UTF-8 before it is split into lines.
            server.runConsole(new BufferedReader(new StringReader(String.join("\n", lines))),
                    new PrintStream(out, true, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The block the probe reports as nearest to the grove, at ground height. */
    public static BlockPos probedGrove(MinecraftServer server) {
        String nearest = console(server, "majestic_terrain probe").stream()
                .filter(line -> line.startsWith("nearest: ")).findFirst().orElseThrow();
        // The last two words are read as x and z after their first two characters are dropped, so
        // a line ending "x=120 z=-48" gives 120 and -48. A "nearest: none" line fails with
        // NumberFormatException, so callers need a world that has the grove. y is always sea
        // level, whatever the probe found.
        String[] words = nearest.split(" ");
        return new BlockPos(Integer.parseInt(words[words.length - 2].substring(2)), ServerLevel.SEA_LEVEL,
                Integer.parseInt(words[words.length - 1].substring(2)));
    }
}
