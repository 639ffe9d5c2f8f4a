package com.mivolia.majesticterrain.worldgen;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mivolia.majesticterrain.MajesticTerrain;
import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.mixin.MultiNoiseBiomeSourceAccessor;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds our biomes to the Overworld MultiNoiseBiomeSource: decides which sources qualify,
 * resolves our climate bands to biome holders, and matches sampled points against them.
 */
public final class OverworldClimate {

    private static final Logger LOGGER = LoggerFactory.getLogger(MajesticTerrain.class);

    private OverworldClimate() {}

    /**
     * True only when injection is enabled in the config and the source uses the vanilla
     * Overworld parameter-list preset.
     */
    public static boolean isOverworld(MultiNoiseBiomeSource source) {
        if (!TerrainConfig.injectIntoOverworld()) {
            return false;
        }
        Either<Climate.ParameterList<Holder<Biome>>, Holder<MultiNoiseBiomeSourceParameterList>> parameters =
                ((MultiNoiseBiomeSourceAccessor) source).majesticTerrain$parameters();

        // A direct ParameterList is not a preset, so it is never treated as the Overworld.
        if (parameters.left().isPresent()) {
            return false;
        }
        Holder<MultiNoiseBiomeSourceParameterList> preset = parameters.right().orElseThrow();
        return preset.is(MultiNoiseBiomeSourceParameterLists.OVERWORLD);
    }

    /**
     * Our enabled entries, resolved against the biome registry reachable from the vanilla holders
     * the source already carries. Empty when nothing is enabled or the registry is unreachable.
     */
    public static List<Pair<Climate.ParameterPoint, Holder<Biome>>> resolve(Set<Holder<Biome>> vanillaHolders) {
        List<Climate.ParameterPoint> wanted = new ArrayList<>();
        for (BiomeClimate.Entry entry : BiomeClimate.ALL) {
            if (entry.enabled().getAsBoolean()) {
                wanted.add(entry.point());
            }
        }
        if (wanted.isEmpty()) {
            return List.of();
        }
        HolderLookup.RegistryLookup<Biome> biomes = lookup(vanillaHolders);
        if (biomes == null) {
            LOGGER.error("Majestic Terrain could not reach the biome registry; our biomes will not appear");
            return List.of();
        }

        List<Pair<Climate.ParameterPoint, Holder<Biome>>> found = new ArrayList<>();
        for (BiomeClimate.Entry entry : BiomeClimate.ALL) {
            if (!entry.enabled().getAsBoolean()) {
                continue;
            }
            Holder<Biome> biome = biomes.get(entry.key()).orElse(null);
            if (biome == null) {
                // Only a missing shipped biome is reported.
                if (TerrainBiomes.SHIPPED.contains(entry.key())) {
                    LOGGER.error("Biome {} is enabled but not in the registry", entry.key().location());
                }
                continue;
            }
            found.add(Pair.of(entry.point(), biome));
        }
        if (!found.isEmpty()) {
            LOGGER.info("Majestic Terrain added {} biome(s) to the Overworld", found.size());
        }
        return List.copyOf(found);
    }

    /** Our biome for this point, null when the point falls in none of our bands. */
    public static Holder<Biome> oursAt(List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries,
            Climate.TargetPoint targetPoint) {
        for (Pair<Climate.ParameterPoint, Holder<Biome>> entry : entries) {
            if (inside(entry.getFirst(), targetPoint)) {
                return entry.getSecond();
            }
        }
        return null;
    }

    /**
     * True when the point lies inside every parameter range of the band.
     */
    private static boolean inside(Climate.ParameterPoint band, Climate.TargetPoint targetPoint) {
        return band.temperature().distance(targetPoint.temperature()) == 0
                && band.humidity().distance(targetPoint.humidity()) == 0
                && band.continentalness().distance(targetPoint.continentalness()) == 0
                && band.erosion().distance(targetPoint.erosion()) == 0
                && band.depth().distance(targetPoint.depth()) == 0
                && band.weirdness().distance(targetPoint.weirdness()) == 0;
    }

    private static HolderLookup.RegistryLookup<Biome> lookup(Set<Holder<Biome>> vanillaHolders) {
        for (Holder<Biome> holder : vanillaHolders) {
            HolderLookup.RegistryLookup<Biome> result = holder.unwrapLookup();
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
