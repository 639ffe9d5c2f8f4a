/*
 * Builds one surface rule source that picks a block layout by the biome at each position and
 * yields no state for any other biome.
 */
package com.mivolia.majesticterrain.worldgen;

import com.mivolia.majesticterrain.registry.TerrainBiomes;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;

/**
 * Surface rules for Deepvein Delve and Hornwood Hollow, branching on biome identity.
 */
public final class TerrainSurfaceRules {

    private TerrainSurfaceRules() {
    }

    /**
     * Deepvein Delve: stone with gravel patches where the gravel noise is near zero (stone on ceilings).
     * Hornwood Hollow: a floor of podzol, moss or grass picked by surface noise, with dirt below.
     */
    public static SurfaceRules.RuleSource makeRules() {
        SurfaceRules.RuleSource stone = SurfaceRules.state(Blocks.STONE.defaultBlockState());
        SurfaceRules.RuleSource gravel = SurfaceRules.state(Blocks.GRAVEL.defaultBlockState());

        // No floor or depth condition wraps this, so it applies at every position the rule is
        // evaluated at in Deepvein Delve. Inside the gravel noise band -0.05 to 0.05, ceilings get
        // stone and all else gravel; outside the band, stone.
        SurfaceRules.RuleSource delveSurface = SurfaceRules.sequence(
                SurfaceRules.ifTrue(
                        SurfaceRules.noiseCondition(Noises.GRAVEL, -0.05, 0.05),
                        SurfaceRules.sequence(SurfaceRules.ifTrue(SurfaceRules.ON_CEILING, stone), gravel)),
                stone);

        SurfaceRules.RuleSource grass = SurfaceRules.state(Blocks.GRASS_BLOCK.defaultBlockState());
        SurfaceRules.RuleSource podzol = SurfaceRules.state(Blocks.PODZOL.defaultBlockState());
        SurfaceRules.RuleSource moss = SurfaceRules.state(Blocks.MOSS_BLOCK.defaultBlockState());
        SurfaceRules.RuleSource dirt = SurfaceRules.state(Blocks.DIRT.defaultBlockState());

        // The one-argument noise condition has no upper bound, so noise of 0.25 and above gives
        // podzol and -0.25 to 0.0 gives moss. Any other value, such as 0.1 or -0.4, falls through
        // to grass. Positions neither on nor under the floor get no state.
        SurfaceRules.RuleSource forestFloor = SurfaceRules.sequence(
                SurfaceRules.ifTrue(
                        SurfaceRules.ON_FLOOR,
                        SurfaceRules.sequence(
                                SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.SURFACE, 0.25), podzol),
                                SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.SURFACE, -0.25, 0.0), moss),
                                grass)),
                SurfaceRules.ifTrue(SurfaceRules.UNDER_FLOOR, dirt));

        return SurfaceRules.sequence(
                SurfaceRules.ifTrue(
                        SurfaceRules.isBiome(TerrainBiomes.DEEPVEIN_DELVE),
                        delveSurface),
                SurfaceRules.ifTrue(
                        SurfaceRules.isBiome(TerrainBiomes.HORNWOOD_HOLLOW),
                        forestFloor));
    }
}
