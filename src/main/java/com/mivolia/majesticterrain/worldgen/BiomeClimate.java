package com.mivolia.majesticterrain.worldgen;

import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

/**
 * Our climate bands as {@link TerrainRegion#declaredBands()} declares them, each switched on and off by
 * its biome's entry in the config.
 */
public final class BiomeClimate {

    /** One band: the biome, its climate point, and whether the config lets it in. */
    public record Entry(ResourceKey<Biome> key, Climate.ParameterPoint point, BooleanSupplier enabled) { }

    private static final Map<ResourceKey<Biome>, BooleanSupplier> SWITCHES = Map.of(
            TerrainBiomes.SILVERWOOD_GROVE, TerrainConfig::silverwoodGrove,
            TerrainBiomes.DEEPVEIN_DELVE, TerrainConfig::deepveinDelve,
            TerrainBiomes.HORNWOOD_HOLLOW, TerrainConfig::hornwoodHollow);

    public static final List<Entry> ALL = TerrainRegion.declaredBands().stream()
            .map(band -> new Entry(band.biome(), band.point(), SWITCHES.get(band.biome())))
            .toList();

    private BiomeClimate() {}
}
