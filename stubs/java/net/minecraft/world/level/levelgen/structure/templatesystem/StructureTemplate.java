// Stand-in for Minecraft's StructureTemplate: a piece's size, blocks and block entities, read from its NBT.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class StructureTemplate {
    private record BlockInfo(BlockPos pos, Block block, CompoundTag nbt) { }

    private final Vec3i size;
    private final List<BlockInfo> blocks = new ArrayList<>();

    public StructureTemplate(CompoundTag tag) {
        ListTag size = tag.getList("size");
        this.size = new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2));
        ListTag palette = tag.getList("palette");
        ListTag blockList = tag.getList("blocks");
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag info = blockList.getCompound(i);
            ListTag pos = info.getList("pos");
            String name = palette.getCompound(info.getInt("state")).getString("Name");
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name));
            // Minecraft reads an unknown name as air instead.
            if (block == null) {
                throw new IllegalArgumentException("Unknown block " + name);
            }
            blocks.add(new BlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), block,
                    info.contains("nbt") ? info.getCompound("nbt") : null));
        }
    }

    public Vec3i getSize() {
        return size;
    }

    public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        // Pivot, settings, random and flags are ignored, so nothing is rotated, mirrored or
        // processed; Minecraft returns false for an empty template.
        for (BlockInfo info : blocks) {
            BlockPos at = pos.offset(info.pos().x(), info.pos().y(), info.pos().z());
            level.setBlock(at, info.block());
            BlockEntity entity = level.getBlockEntity(at);
            if (entity != null && info.nbt() != null) {
                entity.loadWithComponents(info.nbt(), level.registryAccess());
            }
        }
        return true;
    }
}
