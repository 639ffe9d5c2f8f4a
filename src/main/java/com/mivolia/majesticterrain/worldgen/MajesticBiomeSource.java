package com.mivolia.majesticterrain.worldgen;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import com.mivolia.majesticterrain.MajesticTerrain;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the vanilla {@link MultiNoiseBiomeSource} and folds in our own biomes.
 *
 * <p>Our climate bands are searched before the vanilla source gets the sample;
 * a sample that falls inside none of them goes to the vanilla source.</p>
 *
 * <p>The bands are resolved lazily, the first time they are needed, against the
 * biome registry lookup reached through the delegate's own biomes. The result is
 * cached; every later question is answered from that list.</p>
 */
public final class MajesticBiomeSource extends BiomeSource {

    private static final Logger LOGGER = LoggerFactory.getLogger(MajesticTerrain.class);

    private static final MapCodec<MajesticBiomeSource> CODEC = MultiNoiseBiomeSource.CODEC.xmap(
            MajesticBiomeSource::new,
            source -> source.delegate);

    /** The vanilla source, which owns serialization, possibleBiomes and every
     * sample that none of our bands takes. Also the source of the biomes lookup. */
    private final MultiNoiseBiomeSource delegate;

    /** Our bands with their biomes, resolved on first use; null until then. */
    private volatile List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries;

    /** Whether resolution has already run. */
    private volatile boolean resolved;

    /** The biome registry lookup, taken from the delegate's biomes and kept once found. */
    private volatile HolderLookup.RegistryLookup<Biome> lookup;

    MajesticBiomeSource(MultiNoiseBiomeSource delegate) {
        this.delegate = delegate;
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    /**
     * The vanilla biomes, followed by ours when any were resolved.
     */
    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        final Stream<Holder<Biome>> vanilla = this.delegate.possibleBiomes().stream();
        final var ours = this.entries();
        if (ours.isEmpty()) {
            return vanilla;
        }
        return Stream.concat(vanilla, ours.stream().map(Pair::getSecond));
    }

    /**
     * Our bands may only answer by an exact hit. Everything else goes to the
     * vanilla lookup.
     */
    @Override
    public Holder<Biome> getNoiseBiome(final int x, final int y, final int z, final Climate.Sampler sampler) {
        final var climate = sampler.sample(x, y, z);
        final Holder<Biome> biome = this.oursAt(climate);
        return biome != null ? biome : this.delegate.getNoiseBiome(x, y, z, sampler);
    }

    /** Target point form. Same rule as above. */
    public Holder<Biome> getNoiseBiome(final Climate.TargetPoint climate) {
        final Holder<Biome> biome = this.oursAt(climate);
        return biome != null ? biome : this.delegate.getNoiseBiome(climate);
    }

    /**
     * A climate is ours when it lies inside one of our bands, on every axis.
     * The first matching band wins; null when none matches.
     */
    private Holder<Biome> oursAt(final Climate.TargetPoint climate) {
        for (final var entry : entries()) {
            if (inside(entry.getFirst(), climate)) {
                return entry.getSecond();
            }
        }
        return null;
    }

    // A distance of zero on an axis means the value lies within that axis' range.
    private static boolean inside(Climate.ParameterPoint band, Climate.TargetPoint climate) {
        return band.temperature().distance(climate.temperature()) == 0L
                && band.humidity().distance(climate.humidity()) == 0L
                && band.continentalness().distance(climate.continentalness()) == 0L
                && band.erosion().distance(climate.erosion()) == 0L
                && band.depth().distance(climate.depth()) == 0L
                && band.weirdness().distance(climate.weirdness()) == 0L;
    }

    /** The band list, built on first use and cached from then on. */
    private List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries() {
        var current = this.entries;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            current = this.entries;
            if (current == null) {
                current = this.resolve();
                this.entries = current;
            }
        }
        return current;
    }

    /**
     * Looks up the biome of every enabled entry. Empty when resolution already
     * ran, when no entry is enabled, or when the biome registry cannot be
     * reached; entries whose biome is not registered are skipped.
     */
    private List<Pair<Climate.ParameterPoint, Holder<Biome>>> resolve() {
        if (this.resolved) {
            return List.of();
        }
        var wanted = new ArrayList<Climate.ParameterPoint>();
        for (final var entry : BiomeClimate.ALL) {
            if (entry.enabled().getAsBoolean()) {
                wanted.add(entry.point());
            }
        }
        if (wanted.isEmpty()) {
            this.resolved = true;
            return List.of();
        }
        HolderLookup.RegistryLookup<Biome> biomes = this.lookup();
        if (biomes == null) {
            LOGGER.error("Majestic Terrain could not reach the biome registry; our biomes will not appear");
            this.resolved = true;
            return List.of();
        }

        var found = new ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>>();
        for (final var entry : BiomeClimate.ALL) {
            if (!entry.enabled().getAsBoolean()) {
                continue;
            }
            Holder<Biome> biome = biomes.get(entry.key()).orElse(null);
            if (biome == null) {
                // Only a missing biome that this mod ships is reported.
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
        this.resolved = true;
        return List.copyOf(found);
    }

    /** Finds the biome registry lookup through the delegate's biomes and keeps
     * it once found; null when none of them can be unwrapped. */
    private HolderLookup.RegistryLookup<Biome> lookup() {
        var current = this.lookup;
        if (current != null) {
            return current;
        }
        for (final var biome : this.delegate.possibleBiomes()) {
            final HolderLookup.RegistryLookup<Biome> found = biome.unwrapLookup();
            if (found != null) {
                this.lookup = found;
                return found;
            }
        }
        return null;
    }
}
