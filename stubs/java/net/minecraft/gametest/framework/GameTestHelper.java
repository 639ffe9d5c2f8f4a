// Stand-in for Minecraft's GameTestHelper: the test's level and origin; fail throws, succeed marks it passed.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    boolean succeeded;

    GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }
    public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative.x(), relative.y(), relative.z()); }
    public void succeed() { succeeded = true; }

    public void fail(String message) {
        throw new IllegalStateException(message);
    }
}
