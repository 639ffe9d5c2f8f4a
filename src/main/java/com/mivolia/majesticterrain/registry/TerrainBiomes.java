/*
 * Defines the biome keys in the majestic_terrain namespace; ALL fixes the order that ClimateProbe
 * uses to index its hit counters and report lines, and SHIPPED is the subset that OverworldClimate
 * reports as an error when an enabled key is missing from the registry.
 */
package com.mivolia.majesticterrain.registry;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** The biome keys we own. */
public final class TerrainBiomes {

    private TerrainBiomes() {}

    public static final ResourceKey<Biome> SILVERWOOD_GROVE = key("silverwood_grove");
    public static final ResourceKey<Biome> DEEPVEIN_DELVE = key("deepvein_delve");
    public static final ResourceKey<Biome> HORNWOOD_HOLLOW = key("hornwood_hollow");
    public static final ResourceKey<Biome> TAUREN_PLATEAU = key("tauren_plateau");
    public static final ResourceKey<Biome> CENTAUR_FIELDS = key("centaur_fields");
    public static final ResourceKey<Biome> SCALED_RIFT = key("scaled_rift");

    public static final List<ResourceKey<Biome>> ALL = List.of(SILVERWOOD_GROVE, DEEPVEIN_DELVE,
            HORNWOOD_HOLLOW, TAUREN_PLATEAU, CENTAUR_FIELDS, SCALED_RIFT);

    /**
     * Biomes this build ships. An enabled one missing from the registry is logged as an error.
     */
    public static final List<ResourceKey<Biome>> SHIPPED = List.of(SILVERWOOD_GROVE);

    /**
     * Builds a key in the biome registry, so key("scaled_rift") becomes
     * majestic_terrain:scaled_rift.
     */
    private static ResourceKey<Biome> key(String path) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("majestic_terrain", path));
    }
}
