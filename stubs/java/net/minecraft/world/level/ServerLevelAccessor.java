// Stand-in for Minecraft's ServerLevelAccessor: what the spawn rules ask of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public interface ServerLevelAccessor {
    Holder<Biome> getBiome(BlockPos pos);

    Block getBlock(BlockPos pos);

    Difficulty getDifficulty();

    RandomSource getRandom();

    boolean isDarkEnoughToSpawn(BlockPos pos);
}
