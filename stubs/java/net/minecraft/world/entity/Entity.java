// Stand-in for Minecraft's Entity: a level, a position and NeoForge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public abstract class Entity {
    private final ServerLevel level;
    private final CompoundTag persistentData = new CompoundTag();
    /**
     * Only a block position is kept, unlike Minecraft's exact coordinates.
     */
    private BlockPos position = BlockPos.ZERO;

    protected Entity(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel level() { return level; }
    public BlockPos blockPosition() { return position; }
    public void moveTo(BlockPos position) { this.position = position; }
    public CompoundTag getPersistentData() { return persistentData; }
}
