// Stand-in for Minecraft's ServerLevel: flat ground (solid below sea level), lit everywhere, biomes from its generator.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel implements ServerLevelAccessor {
    public static final int SEA_LEVEL = 63;

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final RandomSource random = RandomSource.create(0L);
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ServerChunkCache chunkSource) {
        this.server = server;
        this.chunkSource = chunkSource;
    }

    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public List<Entity> getEntities() { return entities; }
    @Override public RandomSource getRandom() { return random; }
    @Override public Difficulty getDifficulty() { return server.getDifficulty(); }
    /**
     * Always false here, so every position counts as lit; in Minecraft this depends on the block
     * and sky light there.
     */
    @Override public boolean isDarkEnoughToSpawn(BlockPos pos) { return false; }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(pos.x() >> 2, pos.y() >> 2, pos.z() >> 2,
                chunkSource.randomState().sampler());
    }

    @Override
    public Block getBlock(BlockPos pos) {
        // Unset blocks read as stone below sea level and air above, whatever the generator yields.
        return blocks.getOrDefault(pos, pos.y() < SEA_LEVEL ? Blocks.STONE : Blocks.AIR);
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block);
        BlockEntity entity = block.newBlockEntity();
        if (entity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos, entity);
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void addFreshEntity(Entity entity) {
        // Unlike Minecraft, this returns nothing and posts no EntityJoinLevelEvent.
        entities.add(entity);
    }
}
