/*
 * Drives the mod's majestic_terrain command through the server console and checks its status and
 * probe reports. Each case first writes a config file, or none, in its own temporary folder and
 * then starts a fresh server there. Status prints a header, an overworld line and one line per mod
 * biome, plus a relief line when that option is on. One case runs the command as a source at
 * permission level 1 and checks that the requirement hides the command.
 */
package com.mivolia.majesticterrain.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.majesticterrain.TestServer;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerrainCommandTest {
    /**
     * The five biomes that status reports as not shipped, in the order the default report lists
     * them after the grove.
     */
    private static final List<String> NOT_SHIPPED = List.of(
            "majestic_terrain:deepvein_delve: not shipped yet", "majestic_terrain:hornwood_hollow: not shipped yet",
            "majestic_terrain:tauren_plateau: not shipped yet", "majestic_terrain:centaur_fields: not shipped yet",
            "majestic_terrain:scaled_rift: not shipped yet");

    private static List<String> status(Path runDir, String config) {
        return TestServer.console(TestServer.start(runDir, config), "majestic_terrain status");
    }

    @Test
    void statusShowsTheGroveEnabledAndTheRestNotShipped(@TempDir Path runDir) {
        List<String> expected = new ArrayList<>(List.of("Majestic Terrain status",
                "Overworld: active, our biomes are in its climate table", "majestic_terrain:silverwood_grove: enabled"));
        expected.addAll(NOT_SHIPPED);
        assertEquals(expected, status(runDir, null));
    }

    @Test
    void statusFollowsTheConfigSwitches(@TempDir Path off, @TempDir Path groveOff, @TempDir Path relief) {
        // Turning injection off also reports the grove as missing from the world's biome list,
        // even though the grove's own switch stays on.
        List<String> inactive = status(off, "[terrain]\ninjectIntoOverworld = false\n");
        assertEquals("Overworld: inactive, it stays vanilla", inactive.get(1));
        assertEquals("majestic_terrain:silverwood_grove: not in this world's biome list", inactive.get(2));

        // With only the grove switched off, the overworld stays active but the grove is left out
        // of the biome list.
        List<String> withoutGrove = status(groveOff, "[terrain.biomes]\nsilverwoodGrove = false\n");
        assertEquals("Overworld: active, our biomes are in its climate table", withoutGrove.get(1));
        assertEquals("majestic_terrain:silverwood_grove: not in this world's biome list", withoutGrove.get(2));

        List<String> pending = status(relief, "[terrain]\ncustomRelief = true\n");
        assertTrue(pending.get(pending.size() - 1).startsWith("Custom relief is requested"), pending.toString());
        // The off folder is reused with a null config, so its earlier file still applies and
        // injection stays off. The eight lines are the header, the overworld line and six biome
        // lines, with no relief line.
        assertEquals(8, status(off, null).size(), "the relief line is sent only when custom relief is requested");
    }

    @Test
    void refusedBelowPermissionLevelTwo(@TempDir Path runDir) {
        MinecraftServer server = TestServer.start(runDir, null);
        List<String> said = new ArrayList<>();
        // Level 1 fails the command's requirement, so the dispatcher answers as if the command did
        // not exist.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, 1, said::add), "majestic_terrain status");
        assertEquals(List.of("Unknown or incomplete command: majestic_terrain status"), said);
    }

    @Test
    void probeFindsTheGroveWhereItReallyIs(@TempDir Path runDir, @TempDir Path groveOff) {
        MinecraftServer server = TestServer.start(runDir, null);
        List<String> report = TestServer.console(server, "majestic_terrain probe");
        // The grove's count must be a positive integer without a leading zero, followed by a
        // percentage in parentheses.
        assertTrue(report.get(2).matches("majestic_terrain:silverwood_grove: [1-9]\\d* \\(.*%\\)"), report.get(2));
        BlockPos nearest = TestServer.probedGrove(server);
        // The reported position is checked against the world's own biome lookup at sea level, not
        // just taken from the report.
        assertTrue(server.overworld().getBiome(nearest).is(TerrainBiomes.SILVERWOOD_GROVE), nearest.toString());

        List<String> none = TestServer.console(TestServer.start(groveOff, "[terrain.biomes]\nsilverwoodGrove = false\n"),
                "majestic_terrain probe");
        // With the grove switched off, the probe still runs but reports no nearest position.
        assertTrue(none.contains("nearest: none"), none.toString());
    }
}
