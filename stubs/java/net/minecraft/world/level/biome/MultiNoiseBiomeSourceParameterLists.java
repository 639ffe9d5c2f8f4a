// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterLists: the OVERWORLD preset, a handful of vanilla biomes at climate points.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MultiNoiseBiomeSourceParameterLists {
    public static final ResourceKey<MultiNoiseBiomeSourceParameterList> OVERWORLD = ResourceKey.create(
            Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, ResourceLocation.withDefaultNamespace("overworld"));

    private MultiNoiseBiomeSourceParameterLists() {
    }

    /**
     * Registers seven biomes without spawns or features and a seven-point overworld table;
     * Minecraft's preset holds the full vanilla table, and a nether preset also exists.
     */
    public static void bootstrap(Registry<Biome> biomes, Registry<MultiNoiseBiomeSourceParameterList> presets) {
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> points = new ArrayList<>();
        add(points, biomes, "ocean", -0.8F, 0.0F, -0.5F);
        add(points, biomes, "snowy_plains", -0.8F, 0.0F, 0.3F);
        add(points, biomes, "taiga", -0.4F, 0.5F, 0.3F);
        add(points, biomes, "plains", 0.2F, -0.4F, 0.3F);
        add(points, biomes, "forest", 0.2F, 0.4F, 0.3F);
        add(points, biomes, "desert", 0.8F, -0.6F, 0.3F);
        add(points, biomes, "jungle", 0.8F, 0.6F, 0.3F);
        Registry.register(presets, OVERWORLD.location(),
                new MultiNoiseBiomeSourceParameterList(new Climate.ParameterList<>(points)));
    }

    private static void add(List<Pair<Climate.ParameterPoint, Holder<Biome>>> points, Registry<Biome> biomes, String name,
            float temperature, float humidity, float continentalness) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Registry.register(biomes, id, new Biome(new MobSpawnSettings(Map.of()), new BiomeGenerationSettings(List.of())));
        Climate.Parameter any = Climate.Parameter.span(-1.0F, 1.0F);
        points.add(Pair.of(new Climate.ParameterPoint(Climate.Parameter.point(temperature), Climate.Parameter.point(humidity),
                Climate.Parameter.point(continentalness), any, Climate.Parameter.point(0.0F), any, 0L),
                biomes.holder(id)));
    }
}
