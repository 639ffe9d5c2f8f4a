// Stand-in for Minecraft's dedicated server entry point: starts in the working folder; --gametest runs the GameTests instead of the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.gametest.framework.GameTestServer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(Path.of(""));
        if (List.of(args).contains("--gametest")) {
            System.exit(GameTestServer.runTests(server, System.out) == 0 ? 0 : 1);
        }
        server.runConsole(new BufferedReader(new InputStreamReader(System.in)), System.out);
        System.exit(0);
    }
}
