// Stand-in for Minecraft's RandomState: the level's seeded climate sampler.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public class RandomState {
    private final Climate.Sampler sampler;

    public RandomState(long seed) {
        this.sampler = new Climate.Sampler(seed);
    }

    public Climate.Sampler sampler() {
        return sampler;
    }
}
