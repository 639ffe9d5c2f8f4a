/*
 * Runs the server's main class as a separate java process in a temporary folder, with the agent
 * jar, the compiled classes and every jar under target/lib on the class path, and types console
 * commands into its standard input. The first run checks the status report and leaves a default
 * config file behind. The test then flips one switch in that file and checks that a second run in
 * the same folder reads the changed value.
 */
package com.mivolia.majesticterrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the server as the README's start command does, in its own JVM, and types at its console. */
class StartTest {
    private static String run(Path runDir, String input) throws IOException, InterruptedException {
        Path target = Path.of("target").toAbsolutePath();
        // Reuses the java executable that runs the tests, falling back to a plain java command
        // when the platform does not report it.
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-javaagent:" + target.resolve("majestic-terrain-agent.jar"),
                "-cp", target.resolve("classes") + java.io.File.pathSeparator + target.resolve("lib/*"),
                "net.minecraft.server.Main").directory(runDir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Stdin is closed after writing, so the server's console reaches end of input once it has
        // read the given lines.
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // Reading stdout to its end blocks until the process closes it. Stderr is discarded so
        // that it cannot fill a pipe nobody reads.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        return output;
    }

    @Test
    void startsWithTheModAndReadsItsConfigAtTheNextStart(@TempDir Path runDir) throws Exception {
        List<String> first = run(runDir, "majestic_terrain status\nstop\n").lines().toList();
        assertEquals("Majestic Terrain status", first.get(0));
        assertTrue(first.get(1).startsWith("Overworld: active"), first.toString());
        // Six lines start with the mod's namespace, one per biome the status lists.
        assertEquals(6, first.stream().filter(line -> line.startsWith("majestic_terrain:")).count());

        Path config = runDir.resolve("config/majestic_terrain-common.toml");
        String written = Files.readString(config);
        assertTrue(written.contains("injectIntoOverworld = true"), written);
        // The replace changes the file only if the first run wrote the key with exactly this
        // spacing, which the assertion above checks.
        Files.writeString(config, written.replace("injectIntoOverworld = true", "injectIntoOverworld = false"));

        // This run sends no stop command, so it depends on the server exiting cleanly at end of
        // input.
        assertTrue(run(runDir, "majestic_terrain status\n").contains("Overworld: inactive"));
    }
}
