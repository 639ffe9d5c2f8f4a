// Stand-in for Minecraft's game test server: runs every @GameTest of the mods' @GameTestHolder classes in the Overworld.
package net.minecraft.gametest.framework;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.loading.ModFile;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

public final class GameTestServer {
    private GameTestServer() {
    }

    public static int runTests(MinecraftServer server, PrintStream out) {
        int passed = 0;
        int failed = 0;
        for (ModFile file : server.getModList().getModFiles()) {
            for (Map.Entry<String, String> holder : file.annotated(GameTestHolder.class).entrySet()) {
                Class<?> type;
                try {
                    type = Class.forName(holder.getKey());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                PrefixGameTestTemplate prefix = type.getAnnotation(PrefixGameTestTemplate.class);
                String className = type.getSimpleName().toLowerCase();
                Method[] methods = type.getDeclaredMethods();
                Arrays.sort(methods, Comparator.comparing(Method::getName));
                for (Method method : methods) {
                    GameTest test = method.getAnnotation(GameTest.class);
                    if (test == null) {
                        continue;
                    }
                    String template = prefix == null || prefix.value() ? className + "." + test.template() : test.template();
                    String failure = run(server.overworld(), method, ResourceLocation.fromNamespaceAndPath(holder.getValue(), template),
                            new BlockPos((passed + failed) * 32, 100, 0));
                    String name = className + "." + method.getName();
                    if (failure == null) {
                        passed++;
                        out.println("PASS " + name);
                    } else {
                        failed++;
                        out.println("FAIL " + name + ": " + failure);
                    }
                }
            }
        }
        out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    private static String run(ServerLevel level, Method method, ResourceLocation templateId, BlockPos origin) {
        Optional<StructureTemplate> template = level.getStructureManager().get(templateId);
        if (template.isEmpty()) {
            return "Missing test structure: " + templateId;
        }
        template.get().placeInWorld(level, origin, origin, new StructurePlaceSettings(), level.getRandom(), 2);
        GameTestHelper helper = new GameTestHelper(level, origin);
        try {
            method.setAccessible(true);
            method.invoke(null, helper);
        } catch (InvocationTargetException e) {
            return String.valueOf(e.getCause().getMessage());
        } catch (IllegalAccessException e) {
            return e.toString();
        }
        // Tests get no later ticks here, so a test must finish inside the call; Minecraft keeps
        // ticking a test until it succeeds, fails or times out.
        return helper.succeeded ? null : "The test neither succeeded nor failed";
    }
}
