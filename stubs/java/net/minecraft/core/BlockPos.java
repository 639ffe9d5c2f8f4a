// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * Minecraft's BlockPos is a class extending Vec3i, read through getX(), getY() and getZ(); this
 * record has neither.
 */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }
}
