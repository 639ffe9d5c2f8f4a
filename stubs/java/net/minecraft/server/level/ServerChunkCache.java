// Stand-in for Minecraft's ServerChunkCache: the level's generator and random state.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Unlike Minecraft's, it caches no chunks at all.
 */
public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final RandomState randomState;

    public ServerChunkCache(ChunkGenerator generator, RandomState randomState) {
        this.generator = generator;
        this.randomState = randomState;
    }

    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }
}
