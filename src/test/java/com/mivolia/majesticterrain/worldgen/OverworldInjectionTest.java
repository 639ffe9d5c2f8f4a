/*
 * Queries the overworld's multi-noise biome source directly with climate points, so it checks the
 * climate table itself and not a position in the world. Climate.target takes temperature,
 * humidity, continentalness, erosion, depth and weirdness in that order, and the cases differ only
 * in depth or temperature.
 */
package com.mivolia.majesticterrain.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.majesticterrain.TestServer;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.nio.file.Path;

import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverworldInjectionTest {
    @Test
    void theOverworldAnswersTheGroveInsideItsBandsOnly(@TempDir Path runDir) {
        MultiNoiseBiomeSource source = (MultiNoiseBiomeSource) TestServer.start(runDir, null).overworld()
                .getChunkSource().getGenerator().getBiomeSource();

        assertTrue(source.getNoiseBiome(Climate.target(0.2F, 0.3F, -0.1F, 0.5F, 0.0F, 0.0F)).is(TerrainBiomes.SILVERWOOD_GROVE));
        assertTrue(source.getNoiseBiome(Climate.target(0.2F, 0.3F, -0.1F, 0.5F, 1.0F, 0.0F)).is(TerrainBiomes.SILVERWOOD_GROVE),
                "the floor band");
        // The same point gives the grove at depth 0 and at depth 1 but a vanilla biome at depth
        // 0.5, so the grove's entries cover two separate depth bands.
        assertEquals("minecraft", source.getNoiseBiome(Climate.target(0.2F, 0.3F, -0.1F, 0.5F, 0.5F, 0.0F))
                .unwrapKey().orElseThrow().location().getNamespace(), "between the two depth bands");
        // Raising the temperature from 0.2 to 0.7 leaves the grove's band and gives a vanilla
        // biome.
        assertEquals("minecraft", source.getNoiseBiome(Climate.target(0.7F, 0.3F, -0.1F, 0.5F, 0.0F, 0.0F))
                .unwrapKey().orElseThrow().location().getNamespace(), "too warm");
        // The source must also list the grove among its possible biomes, not only return it for
        // single points.
        assertTrue(source.possibleBiomes().stream().anyMatch(biome -> biome.is(TerrainBiomes.SILVERWOOD_GROVE)));
    }
}
