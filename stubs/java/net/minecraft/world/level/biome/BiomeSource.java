// Stand-in for Minecraft's BiomeSource: its codec dispatches on the registered codec of each source type.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BiomeSource source) {
            MapCodec<BiomeSource> codec = (MapCodec<BiomeSource>) source.codec();
            ResourceLocation type = BuiltInRegistries.BIOME_SOURCE.getKey(codec);
            if (type == null) {
                return DataResult.error(() -> "Unknown registry element in " + BuiltInRegistries.BIOME_SOURCE.key() + ": " + codec);
            }
            return ops.mergeToMap(ops.emptyMap(), ops.createString("type"), ops.createString(type.toString()))
                    .result().map(map -> codec.encode(source, ops, map)).orElseThrow();
        }

        @Override
        public <T> DataResult<BiomeSource> parse(DynamicOps<T> ops, T input) {
            // Parsing always fails in this stub, unlike Minecraft, whose codec reads the type
            // field and decodes with that registered source codec.
            return DataResult.error(() -> "The stand-in host saves biome sources but never loads them");
        }
    };

    private Set<Holder<Biome>> possibleBiomes;

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public Set<Holder<Biome>> possibleBiomes() {
        if (possibleBiomes == null) {
            possibleBiomes = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return possibleBiomes;
    }

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
