package com.mivolia.majesticterrain.gametest;

import com.mojang.serialization.DataResult;
import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.content.TerrainItems;
import com.mivolia.majesticterrain.registry.TerrainBiomes;
import com.mivolia.majesticterrain.registry.TerrainStructures;
import com.mivolia.majesticterrain.worldgen.BiomeClimate;
import com.mivolia.majesticterrain.worldgen.OverworldClimate;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * GameTests for what Majestic Terrain ships: that its biomes are reachable in the Overworld, that the
 * Overworld's biome source still encodes, and that its structures, lecterns, Bible entries and trees
 * are all in place.
 *
 * <p>None of them needs a player or a rendered level.</p>
 */
@GameTestHolder("majestic_terrain")
@PrefixGameTestTemplate(false)
public class TerrainGameTests {

    private TerrainGameTests() {
    }

    /** Samples per climate axis. */
    private static final int SAMPLES_PER_AXIS = 3;

    /** The share of a biome's own band expected to answer for itself. */
    private static final double MIN_BAND_INTERIOR_SHARE = 0.60;

    @GameTest(template = "empty")
    public static void shippedBiomesAreReachable(GameTestHelper helper) {
        if (!TerrainConfig.injectIntoOverworld()) {
            // Nothing is supposed to be added to the Overworld, so nothing here is promised either.
            helper.succeed();
            return;
        }

        ServerLevel level = helper.getLevel();
        Holder<MultiNoiseBiomeSourceParameterList> preset = level.registryAccess()
                .lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                .getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD);

        // Built from the preset, not read back off the running level.
        MultiNoiseBiomeSource source = MultiNoiseBiomeSource.createFromPreset(preset);

        // If this stops recognising vanilla's OWN biome source, nothing we add is ever injected, and every
        // assertion below holds trivially because nothing has been added at all.
        if (!OverworldClimate.isOverworld(source)) {
            helper.fail("OverworldClimate.isOverworld does not recognise the Overworld's own biome source, "
                    + "so the mixin will never add our biomes to it.");
            return;
        }

        StringBuilder report = new StringBuilder();
        boolean broken = false;

        for (BiomeClimate.Entry entry : BiomeClimate.ALL) {
            // Only the biomes we actually ship are promised anything.
            if (!TerrainBiomes.SHIPPED.contains(entry.key())) {
                continue;
            }

            // At least MIN_BAND_INTERIOR_SHARE of the probes of its own band, centre and edges, has to answer with the biome.
            int inBand = 0;
            int sampleCount = 0;
            for (Climate.TargetPoint sample : samplesOf(entry.point())) {
                sampleCount++;
                if (source.getNoiseBiome(sample).is(entry.key())) {
                    inBand++;
                }
            }

            report.append(entry.key().location()).append(": ")
                    .append(inBand).append('/').append(sampleCount).append(" of its own band");

            if (inBand < MIN_BAND_INTERIOR_SHARE * sampleCount) {
                report.append(" <-- does not fill its own band");
                broken = true;
            }

            // FAR_OFF_COAST must NOT be any of our biomes: a band wide enough to take it over is
            // silently replacing an existing biome's home.
            Holder<Biome> offCoast = source.getNoiseBiome(FAR_OFF_COAST);
            report.append(", off-coast point -> ")
                    .append(offCoast.unwrapKey().map(k -> k.location().toString()).orElse("?"));
            if (offCoast.is(entry.key())) {
                report.append(" <-- THE BAND IS TOO WIDE, it is swallowing the coast");
                broken = true;
            }
            report.append('\n');

            if (source.possibleBiomes().stream().noneMatch(holder -> holder.is(entry.key()))) {
                report.append("  missing from possibleBiomes(): the feature sorter will not include it\n");
                broken = true;
            }
        }

        if (broken) {
            helper.fail("A shipped biome does not behave in the Overworld climate table.\n" + report);
        } else {
            helper.succeed();
        }
    }

    /**
     * The Overworld's biome source has to encode, or the dimension cannot be saved to {@code level.dat}.
     */
    @GameTest(template = "empty")
    public static void overworldBiomeSourceSerialises(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Holder<MultiNoiseBiomeSourceParameterList> preset = level.registryAccess()
                .lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                .getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD);
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, level.registryAccess());

        StringBuilder report = new StringBuilder();
        boolean broken = false;

        // The source the running Overworld uses, and one rebuilt from the preset.
        BiomeSource live = level.getServer().overworld().getChunkSource().getGenerator().getBiomeSource();
        broken |= !encodes(live, ops, "the Overworld's own source", report);
        broken |= !encodes(MultiNoiseBiomeSource.createFromPreset(preset), ops, "a source built from the preset", report);

        if (broken) {
            helper.fail("The Overworld's biome source cannot be encoded, so level.dat cannot be saved.\n" + report);
        } else {
            helper.succeed();
        }
    }

    /**
     * Encodes {@code source} through {@code BiomeSource.CODEC} and reports the error if that fails.
     */
    private static boolean encodes(BiomeSource source, RegistryOps<Tag> ops, String what, StringBuilder report) {
        DataResult<Tag> encoded = BiomeSource.CODEC.encodeStart(ops, source);
        if (encoded.result().isPresent()) {
            return true;
        }
        // DataResult does not throw: the failure has to be read off it.
        report.append(what)
                .append(" (").append(source.getClass().getName()).append("): ")
                .append(encoded.error().map(DataResult.Error::message).orElse("unknown error"))
                .append('\n');
        return false;
    }

    /** Cold, dry, far from the coast, highly eroded: a point none of our biomes should claim. */
    private static final Climate.TargetPoint FAR_OFF_COAST = Climate.target(-0.9F, -0.9F, -0.9F, 0.9F, 0.0F, 0.0F);

    /**
     * Each shipped structure has to be registered, referenced by its structure_set, have members in its
     * has_structure biome tag, and have every listed piece load as a template.
     */
    @GameTest(template = "empty")
    public static void shippedStructuresAreComplete(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        RegistryAccess registries = level.registryAccess();

        StringBuilder report = new StringBuilder();
        boolean broken = false;

        for (TerrainStructures.Entry entry : TerrainStructures.SHIPPED) {
            ResourceKey<Structure> key = entry.key();
            ResourceLocation name = key.location();

            if (registries.lookupOrThrow(Registries.STRUCTURE).get(key).isEmpty()) {
                report.append(name).append(": missing from the STRUCTURE registry\n");
                broken = true;
                continue;
            }

            // A structure without a structure_set is never placed by default worldgen.
            ResourceKey<StructureSet> setKey = ResourceKey.create(Registries.STRUCTURE_SET, name);
            Optional<Holder.Reference<StructureSet>> set = registries.lookupOrThrow(Registries.STRUCTURE_SET).get(setKey);
            if (set.isEmpty()) {
                report.append(name).append(": has no structure_set\n");
                broken = true;
            } else if (set.get().value().structures().stream()
                    .noneMatch(selection -> selection.structure().is(key))) {
                report.append(name).append(": structure_set does not reference it\n");
                broken = true;
            }

            // An empty has_structure/ tag means the structure generates nowhere.
            TagKey<Biome> tag = TagKey.create(Registries.BIOME, name.withPrefix("has_structure/"));
            Optional<HolderSet.Named<Biome>> tagged = registries.lookupOrThrow(Registries.BIOME).get(tag);
            if (tagged.isEmpty() || tagged.get().size() == 0) {
                report.append(name).append(": biome tag has_structure/ is empty\n");
                broken = true;
            }

            // Every listed piece has to load as a template.
            for (String piece : PIECES.getOrDefault(name.toString(), List.of())) {
                Optional<StructureTemplate> loaded = level.getStructureManager()
                        .get(ResourceLocation.fromNamespaceAndPath(name.getNamespace(), name.getPath() + "/" + piece));
                if (loaded.isEmpty()) {
                    report.append(name).append(": piece ").append(piece)
                            .append(" did not load (check its .nbt and its start_pool)\n");
                    broken = true;
                    continue;
                }
                report.append(name).append(": piece ").append(piece)
                        .append(" loaded, size ").append(loaded.get().getSize().toString()).append('\n');
            }
        }

        if (broken) {
            helper.fail("A shipped structure is incomplete.\n" + report);
        } else {
            helper.succeed();
        }
    }

    /**
     * A shipped biome must have BOTH its two constructions AND a lectern holding a bestiary leaf in one
     * of them. Each of these can hold while the other fails.
     */
    @GameTest(template = "empty")
    public static void everyBiomeHasItsTwoConstructions(GameTestHelper helper) {
        RegistryAccess registries = helper.getLevel().registryAccess();
        StringBuilder report = new StringBuilder();
        boolean broken = false;

        for (ResourceKey<Biome> biome : TerrainBiomes.SHIPPED) {
            List<ResourceKey<Structure>> pair = TerrainStructures.BY_BIOME.getOrDefault(biome, List.of());
            if (pair.size() != TerrainStructures.PER_BIOME) {
                report.append(biome.location()).append(": declares ").append(pair.size())
                        .append(" constructions in TerrainStructures.BY_BIOME, the rule is ")
                        .append(TerrainStructures.PER_BIOME).append('\n');
                broken = true;
                continue;
            }

            boolean lectern = false;
            for (ResourceKey<Structure> structure : pair) {
                ResourceLocation name = structure.location();

                TagKey<Biome> tag = TagKey.create(Registries.BIOME, name.withPrefix("has_structure/"));
                boolean inTag = registries.lookupOrThrow(Registries.BIOME).get(tag)
                        .map(set -> set.stream().anyMatch(b -> b.is(biome)))
                        .orElse(false);
                if (!inTag) {
                    report.append(biome.location()).append(": ").append(name)
                            .append(" is not in its has_structure tag, so it never generates here\n");
                    broken = true;
                }

                if (TerrainStructures.SHIPPED.stream().noneMatch(e -> e.key().equals(structure))) {
                    report.append(biome.location()).append(": ").append(name)
                            .append(" is not in TerrainStructures.SHIPPED\n");
                    broken = true;
                }

                for (String piece : PIECES.getOrDefault(name.toString(), List.of())) {
                    String resource = "/data/" + name.getNamespace() + "/structure/"
                            + name.getPath() + "/" + piece + ".nbt";
                    try {
                        lectern |= pieceHasLecternWithBook(resource);
                    } catch (IOException e) {
                        report.append(resource).append(": could not read it\n");
                        broken = true;
                    }
                }
            }

            if (!lectern) {
                report.append(biome.location())
                        .append(": none of its constructions has a lectern holding a bestiary leaf, ")
                        .append("so the biome's lore leaf is missing\n");
                broken = true;
            }
        }

        if (broken) {
            helper.fail("A shipped biome breaks the two-constructions-and-a-lectern rule.\n" + report);
        } else {
            helper.succeed();
        }
    }

    /**
     * Checks the shipped piece without walking the world: reads the NBT as bytes and asks whether it
     * still names both a lectern and our book item.
     */
    private static boolean pieceHasLecternWithBook(String resource) throws IOException {
        try (InputStream raw = TerrainGameTests.class.getResourceAsStream(resource)) {
            if (raw == null) {
                throw new FileNotFoundException(resource + " is not on the classpath");
            }
            byte[] nbt;
            try (GZIPInputStream gz = new GZIPInputStream(raw)) {
                nbt = gz.readAllBytes();
            }
            String text = new String(nbt, StandardCharsets.ISO_8859_1);
            return text.contains("minecraft:lectern") && text.contains("majestic_terrain:bestiary_leaf");
        }
    }

    /**
     * Proves the lectern is in the WORLD with the leaf ON it, not merely described somewhere in the
     * file: it places the Moonwatch in this test level and reads the block entity back.
     */
    @GameTest(template = "empty")
    public static void moonwatchLecternHoldsItsLeaf(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Optional<StructureTemplate> template = level.getStructureManager()
                .get(ResourceLocation.fromNamespaceAndPath("majestic_terrain", "moonwatch/moonwatch"));
        if (template.isEmpty()) {
            helper.fail("The Moonwatch piece did not load.");
            return;
        }

        BlockPos origin = helper.absolutePos(BlockPos.ZERO);
        template.get().placeInWorld(level, origin, origin, new StructurePlaceSettings(), level.getRandom(), 2);

        // Where the Moonwatch piece keeps its lectern.
        BlockPos lectern = origin.offset(5, 7, 9);
        if (!(level.getBlockEntity(lectern) instanceof LecternBlockEntity entity)) {
            helper.fail("No lectern block entity at " + lectern.toShortString() + " after placing the Moonwatch.");
            return;
        }

        ItemStack book = entity.getBook();
        if (!book.is(TerrainItems.BESTIARY_LEAF.get())) {
            helper.fail("The Moonwatch lectern does not hold a bestiary leaf (book: " + book + ").");
            return;
        }
        ResourceLocation biome = book.get(TerrainItems.LEAF_BIOME.get());
        if (!TerrainBiomes.SILVERWOOD_GROVE.location().equals(biome)) {
            helper.fail("The leaf in the Moonwatch lectern names " + biome + ", expected silverwood_grove.");
            return;
        }

        helper.succeed();
    }

    /**
     * Every shipped biome needs its Bible advancement and a Bible page in every shipped language.
     */
    @GameTest(template = "empty")
    public static void everyBiomeHasItsBibleEntry(GameTestHelper helper) {
        ServerAdvancementManager advancements = helper.getLevel().getServer().getAdvancements();
        StringBuilder report = new StringBuilder();
        boolean broken = false;

        for (ResourceKey<Biome> biome : TerrainBiomes.SHIPPED) {
            String path = biome.location().getPath();

            // Without this advancement the leaf can never be spent.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("majestic_terrain", "bible/" + path);
            if (advancements.get(id) == null) {
                report.append(id).append(": no advancement, the leaf can never be spent\n");
                broken = true;
            }

            // Every language the Bible ships has its page - otherwise it is blank in the others.
            for (String lang : List.of("en_us", "es_es")) {
                String resource = "/assets/majestic_terrain/vellumli_books/bestiary_bible/"
                        + lang + "/entries/" + path + ".json";
                if (TerrainGameTests.class.getResource(resource) == null) {
                    report.append(resource).append(": missing, the Bible would have no page for this biome\n");
                    broken = true;
                }
            }
        }

        if (broken) {
            helper.fail("A shipped biome cannot fill its page of the Bestiary Bible.\n" + report);
        } else {
            helper.succeed();
        }
    }

    /** namespace:path, as it appears in the raw NBT bytes. */
    private static final Pattern BLOCK_ID = Pattern.compile("(?:[a-z0-9_.-]+):[a-z0-9_./-]+");

    /**
     * Every id a shipped structure piece names has to resolve in this game: as a block, or as one of the
     * other ids a piece may carry.
     */
    @GameTest(template = "empty")
    public static void structureBlocksExist(GameTestHelper helper) {
        StringBuilder report = new StringBuilder();
        int checked = 0;
        boolean broken = false;

        for (TerrainStructures.Entry entry : TerrainStructures.SHIPPED) {
            ResourceLocation name = entry.key().location();
            for (String piece : PIECES.getOrDefault(name.toString(), List.of())) {
                String resource = "/data/" + name.getNamespace() + "/structure/"
                        + name.getPath() + "/" + piece + ".nbt";
                List<String> ids;
                try {
                    ids = blockIdsOf(resource);
                } catch (Exception e) {
                    report.append(resource).append(": could not read it (").append(e.getClass().getSimpleName()).append(')');
                    broken = true;
                    continue;
                }

                for (String id : ids) {
                    checked++;
                    ResourceLocation location = ResourceLocation.parse(id);

                    // Other registries, and ids from mods that are not loaded, are not this test's question.
                    boolean entity = BuiltInRegistries.ENTITY_TYPE.containsKey(location);
                    boolean item = BuiltInRegistries.ITEM.containsKey(location);
                    boolean component = BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(location);
                    boolean biome = TerrainBiomes.ALL.stream()
                            .anyMatch(b -> b.location().equals(location));
                    boolean optional = OPTIONAL_NAMESPACES.contains(location.getNamespace())
                            && !ModList.get().isLoaded(location.getNamespace());
                    if (id.equals("minecraft:air") || entity || item || component || biome || optional) {
                        continue;
                    }
                    if (!BuiltInRegistries.BLOCK.containsKey(location)) {
                        report.append(resource).append(": ").append(id).append(" is not a block in this Minecraft\n");
                        broken = true;
                    }
                }
            }
        }

        if (broken) {
            helper.fail("A structure piece references block ids the game does not have. "
                    + "It fails when placed, silently, long after this test would have caught it.\n" + report);
            return;
        }
        if (checked == 0) {
            // A test that walks no ids proves nothing, and would keep passing forever if the piece list
            // drifted out of step with the structures.
            helper.fail("No block ids were checked at all. The piece list and the shipped structures have "
                    + "drifted apart, so this test is passing by finding nothing.");
            return;
        }
        helper.succeed();
    }

    /**
     * Silverwood Grove's trees depend on a chain: the configured silverwoods, the placed feature, and the
     * biome naming that placed feature. A break anywhere leaves the biome loading fine but treeless.
     */
    @GameTest(template = "empty")
    public static void groveGrowsSilverwood(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        RegistryAccess registries = level.registryAccess();

        ResourceKey<PlacedFeature> groveTrees = ResourceKey.create(Registries.PLACED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("majestic_terrain", "trees_silverwood_grove"));
        StringBuilder report = new StringBuilder();
        boolean broken = false;

        if (registries.lookupOrThrow(Registries.PLACED_FEATURE).get(groveTrees).isEmpty()) {
            report.append(groveTrees.location()).append(": no placed feature is registered under that id "
                    + "(check worldgen/placed_feature/trees_silverwood_grove.json)\n");
            broken = true;
        }

        // Both silverwood trees the grove plants have to be registered.
        for (String tree : List.of("tall_silverwood", "great_silverwood")) {
            ResourceKey<ConfiguredFeature<?, ?>> silverwood = ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("majestic_terrain", tree));
            if (registries.lookupOrThrow(Registries.CONFIGURED_FEATURE).get(silverwood).isEmpty()) {
                report.append(silverwood.location()).append(": no configured feature is registered under that id, "
                        + "so the grove cannot plant that silverwood\n");
                broken = true;
            }
        }

        // The feature has to be IN THE BIOME, or everything above passes while the grove stays treeless.
        Optional<Holder.Reference<Biome>> biome =
                registries.lookupOrThrow(Registries.BIOME).get(TerrainBiomes.SILVERWOOD_GROVE);
        if (biome.isEmpty()) {
            report.append(TerrainBiomes.SILVERWOOD_GROVE.location()).append(": the biome itself did not load, "
                    + "so there is nothing to grow in\n");
            broken = true;
        } else {
            boolean planted = biome.get().value().getGenerationSettings().features().stream()
                    .anyMatch(step -> step.stream().anyMatch(feature -> feature.is(groveTrees)));
            if (!planted) {
                report.append(TerrainBiomes.SILVERWOOD_GROVE.location()).append(": its generation steps ")
                        .append("never mention ").append(groveTrees.location()).append(", so the grove grows no "
                        + "silverwood at all\n");
                broken = true;
            }
        }

        if (broken) {
            helper.fail("Silverwood Grove's own tree feature is missing somewhere in the chain, "
                    + "and the biome will load perfectly well without it.\n" + report);
        } else {
            helper.succeed();
        }
    }

    private static final Set<String> OPTIONAL_NAMESPACES = Set.of("waystones");

    /** Every distinct namespaced id found in the piece's raw NBT, in order of first appearance. */
    private static List<String> blockIdsOf(String resource) throws IOException {
        try (InputStream raw = TerrainGameTests.class.getResourceAsStream(resource)) {
            if (raw == null) {
                throw new FileNotFoundException(resource + " is not on the classpath");
            }
            byte[] nbt;
            try (GZIPInputStream gz = new GZIPInputStream(raw)) {
                nbt = gz.readAllBytes();
            }

            Set<String> ids = new LinkedHashSet<>();
            Matcher matcher = BLOCK_ID.matcher(new String(nbt, StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                String id = matcher.group();
                // An id with a slash in its path is a resource path, not a block.
                if (id.indexOf('/', id.indexOf(':')) >= 0) {
                    continue;
                }
                ids.add(id);
            }
            return List.copyOf(ids);
        }
    }

    /** The structure pieces to open, by structure id. */
    private static final Map<String, List<String>> PIECES = Map.of(
            "majestic_terrain:silverwood_ring", List.of("ring"),
            "majestic_terrain:moonwatch", List.of("moonwatch"));

    /** Centre and both ends of every climate axis of the band, at the band's minimum depth. */
    private static List<Climate.TargetPoint> samplesOf(Climate.ParameterPoint band) {
        List<Climate.TargetPoint> points = new ArrayList<>();
        for (long temperature : axis(band.temperature())) {
            for (long humidity : axis(band.humidity())) {
                for (long continentalness : axis(band.continentalness())) {
                    for (long erosion : axis(band.erosion())) {
                        for (long weirdness : axis(band.weirdness())) {
                            points.add(new Climate.TargetPoint(
                                    temperature, humidity, continentalness, erosion, band.depth().min(), weirdness));
                        }
                    }
                }
            }
        }
        return points;
    }

    /** {centre, min, max} of the parameter. */
    private static long[] axis(Climate.Parameter parameter) {
        long min = parameter.min();
        long max = parameter.max();
        return new long[] { (min + max) / 2, min, max };
    }
}
