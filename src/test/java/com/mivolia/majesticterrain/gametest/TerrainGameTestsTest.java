/*
 * Runs every registered game test against a freshly started server with the default config. It
 * checks both the summary line printed last and the failure count that is returned. The whole
 * report is passed as the assertion message, so a failure shows each test's line.
 */
package com.mivolia.majesticterrain.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivolia.majesticterrain.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.gametest.framework.GameTestServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerrainGameTestsTest {
    @Test
    void allEightGameTestsPassOnTheShippedData(@TempDir Path runDir) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int failed = GameTestServer.runTests(TestServer.start(runDir, null), new PrintStream(out, true, StandardCharsets.UTF_8));
        List<String> report = out.toString(StandardCharsets.UTF_8).lines().toList();
        assertEquals("8 passed, 0 failed", report.get(report.size() - 1), String.join("\n", report));
        assertEquals(0, failed);
    }
}
