// Stand-in for Minecraft's Block: solid or not, and the block entity it carries, if any.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Block {
    private final boolean solid;
    private final Supplier<BlockEntity> blockEntity;

    public Block(boolean solid, Supplier<BlockEntity> blockEntity) {
        this.solid = solid;
        this.blockEntity = blockEntity;
    }

    public boolean isSolid() {
        return solid;
    }

    public BlockEntity newBlockEntity() {
        return blockEntity == null ? null : blockEntity.get();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
