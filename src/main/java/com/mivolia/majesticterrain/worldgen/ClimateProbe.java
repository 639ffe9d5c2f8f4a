/*
 * Samples the level's climate on a square grid around the origin and counts how often each key in
 * TerrainBiomes.ALL comes back from the biome source. It also records the closest hit and the
 * spread of each climate parameter, then sends one text report to the command source. Each grid
 * point is read twice: once as a raw TargetPoint for the ranges, once through getNoiseBiome so
 * that biomes the mixin injects are counted.
 */
package com.mivolia.majesticterrain.worldgen;

import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.util.TreeSet;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * Diagnostic: samples the climate on a grid around the origin, counts how often each of our
 * biomes is hit, and reports the observed quantized parameter ranges.
 */
public final class ClimateProbe {

    /** Half-side of the sampled square in blocks. */
    private static final int DEFAULT_RADIUS = 30000;

    /** Sample spacing. A band narrower than this can be missed wholesale. */
    private static final int STEP = 128;

    private ClimateProbe() {}

    public static int run(CommandSourceStack source) {
        ServerLevel level = source.getLevel();
        Climate.Sampler sampler = level.getChunkSource().randomState().sampler();
        BiomeSource biomeSource = level.getChunkSource().getGenerator().getBiomeSource();

        // hits[i] counts samples whose biome is TerrainBiomes.ALL.get(i), so its order must match
        // ALL.
        int[] hits = new int[TerrainBiomes.ALL.size()];
        int total = 0;
        // MAX_VALUE means no hit yet; the report checks it to print "none".
        int nearest = Integer.MAX_VALUE;
        int nearestX = 0;
        int nearestZ = 0;

        // Each min starts at the largest long and each max at the smallest, so the first sample
        // sets both.
        long temperatureMin = Long.MAX_VALUE;
        long temperatureMax = Long.MIN_VALUE;
        long humidityMin = Long.MAX_VALUE;
        long humidityMax = Long.MIN_VALUE;
        long continentalnessMin = Long.MAX_VALUE;
        long continentalnessMax = Long.MIN_VALUE;
        long erosionMin = Long.MAX_VALUE;
        long erosionMax = Long.MIN_VALUE;
        // Sorted distinct values, capped at 16 each, so they hold the first 16 distinct values
        // seen in scan order, not the extremes.
        TreeSet<Long> depths = new TreeSet<>();
        TreeSet<Long> weirdnessValues = new TreeSet<>();

        // With radius 30000 and step 128, each axis takes 469 values from -30000 to 29904, giving
        // 469 x 469 = 219961 samples.
        for (int x = -DEFAULT_RADIUS; x <= DEFAULT_RADIUS; x += STEP) {
            for (int z = -DEFAULT_RADIUS; z <= DEFAULT_RADIUS; z += STEP) {
                total++;

                // Block coordinates are shifted to quarter resolution at fixed block height 64 (64
                // >> 2 = 16); the arithmetic shift floors negatives, so -30000 becomes -7500.
                Climate.TargetPoint point = sampler.sample(x >> 2, 64 >> 2, z >> 2);
                temperatureMin = Math.min(temperatureMin, point.temperature());
                temperatureMax = Math.max(temperatureMax, point.temperature());
                humidityMin = Math.min(humidityMin, point.humidity());
                humidityMax = Math.max(humidityMax, point.humidity());
                continentalnessMin = Math.min(continentalnessMin, point.continentalness());
                continentalnessMax = Math.max(continentalnessMax, point.continentalness());
                erosionMin = Math.min(erosionMin, point.erosion());
                erosionMax = Math.max(erosionMax, point.erosion());
                if (depths.size() < 16) depths.add(point.depth());
                if (weirdnessValues.size() < 16) weirdnessValues.add(point.weirdness());

                Holder<Biome> biome = biomeSource.getNoiseBiome(x >> 2, 64 >> 2, z >> 2, sampler);
                for (int i = 0; i < TerrainBiomes.ALL.size(); i++) {
                    if (biome.is(TerrainBiomes.ALL.get(i))) {
                        hits[i]++;
                        // Square (Chebyshev) distance to match the square grid: x=-256, z=128
                        // gives 256; strict < keeps the first sample found at a tie.
                        int distance = Math.max(Math.abs(x), Math.abs(z));
                        if (distance < nearest) {
                            nearest = distance;
                            nearestX = x;
                            nearestZ = z;
                        }
                    }
                }
            }
        }

        StringBuilder out = new StringBuilder();
        out.append("samples: ").append(total).append(" (step ").append(STEP).append(")\n");
        out.append("source: ").append(biomeSource.getClass().getSimpleName()).append('\n');
        for (int i = 0; i < TerrainBiomes.ALL.size(); i++) {
            // Percent of all samples, e.g. 2200 hits of 219961 prints about 1.00%.
            double share = total == 0 ? 0 : 100.0 * hits[i] / total;
            out.append(TerrainBiomes.ALL.get(i).location()).append(": ").append(hits[i]);
            out.append(hits[i] == 0 ? "  <-- NEVER HIT, the band is unreachable"
                    : String.format(" (%.2f%%)", share));
            out.append('\n');
        }
        out.append(nearest == Integer.MAX_VALUE ? "nearest: none"
                : "nearest: " + nearest + " blocks away at x=" + nearestX + " z=" + nearestZ);

        // Ranges are the TargetPoint's quantized longs, the noise value scaled by 10000.
        out.append("\nobserved ranges (quantized, coord x10000):\n");
        out.append("  temperature     [").append(temperatureMin).append(" .. ").append(temperatureMax).append("]\n");
        out.append("  humidity        [").append(humidityMin).append(" .. ").append(humidityMax).append("]\n");
        out.append("  continentalness [").append(continentalnessMin).append(" .. ").append(continentalnessMax).append("]\n");
        out.append("  erosion         [").append(erosionMin).append(" .. ").append(erosionMax).append("]\n");
        out.append("  depth values    ").append(depths).append('\n');
        out.append("  weirdness vals  ").append(weirdnessValues);

        // The false flag keeps the report from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal(out.toString()), false);
        return 1;
    }
}
