// Stand-in for Minecraft's RegistryDataLoader: the datapack registries, from vanilla's entries in code and the mods' data/ folders.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public final class RegistryDataLoader {
    private RegistryDataLoader() {
    }

    public static RegistryAccess load(List<Path> roots) {
        RegistryAccess access = new RegistryAccess();
        Registry<Biome> biomes = access.add(new Registry<>(Registries.BIOME));
        MultiNoiseBiomeSourceParameterLists.bootstrap(biomes,
                access.add(new Registry<>(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)));
        Registry<PlacedFeature> placed = access.add(new Registry<>(Registries.PLACED_FEATURE));
        Registry<Structure> structures = access.add(new Registry<>(Registries.STRUCTURE));
        // Configured features, placed features and structures ignore their JSON here; Minecraft
        // decodes every field with the type's codec.
        read(roots, access.add(new Registry<>(Registries.CONFIGURED_FEATURE)), json -> new ConfiguredFeature<>());
        read(roots, placed, json -> new PlacedFeature());
        read(roots, structures, json -> new Structure());
        read(roots, access.add(new Registry<>(Registries.STRUCTURE_SET)), json -> new StructureSet(
                stream(json, "structures").map(entry -> new StructureSet.StructureSelectionEntry(
                        structures.holder(id(entry.getAsJsonObject().get("structure"))))).toList()));
        read(roots, biomes, json -> {
            Map<MobCategory, WeightedRandomList<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);
            json.getAsJsonObject("spawners").entrySet().forEach(category -> spawners.put(
                    MobCategory.valueOf(category.getKey().toUpperCase(Locale.ROOT)),
                    WeightedRandomList.create(category.getValue().getAsJsonArray().asList().stream()
                            .map(entry -> new MobSpawnSettings.SpawnerData(BuiltInRegistries.ENTITY_TYPE.get(
                                    id(entry.getAsJsonObject().get("type"))))).toList())));
            List<HolderSet<PlacedFeature>> features = stream(json, "features").map(step -> new HolderSet<>(
                    step.getAsJsonArray().asList().stream().<Holder<PlacedFeature>>map(f -> placed.holder(id(f))).toList())).toList();
            return new Biome(new MobSpawnSettings(spawners), new BiomeGenerationSettings(features));
        });
        // Tag values must be plain ids here, and a later root's file replaces the tag; Minecraft
        // also accepts #tag references and optional entries, and merges a tag across packs unless
        // it sets replace.
        forEachJson(roots, "tags/worldgen/biome", (tag, json) -> biomes.bindTag(tag,
                stream(json, "values").<Holder<Biome>>map(value -> biomes.holder(id(value))).toList()));
        return access;
    }

    private static <T> void read(List<Path> roots, Registry<T> registry, Function<JsonObject, T> parse) {
        forEachJson(roots, registry.key().location().getPath(), (id, json) -> Registry.register(registry, id, parse.apply(json)));
    }

    private static Stream<JsonElement> stream(JsonObject json, String key) {
        return json.getAsJsonArray(key).asList().stream();
    }

    private static ResourceLocation id(JsonElement json) {
        return ResourceLocation.parse(json.getAsString());
    }

    public static void forEachJson(List<Path> roots, String folder, BiConsumer<ResourceLocation, JsonObject> action) {
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(data)) {
                for (Path file : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                    String[] path = data.relativize(file).toString().replace('\\', '/').split("/", 2);
                    if (path[1].startsWith(folder + "/")) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            action.accept(ResourceLocation.fromNamespaceAndPath(path[0],
                                    path[1].substring(folder.length() + 1, path[1].length() - ".json".length())),
                                    JsonParser.parseReader(reader).getAsJsonObject());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
