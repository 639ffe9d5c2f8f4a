// Stand-in for Minecraft's MultiNoiseBiomeSource: the nearest climate point wins, from a preset or a direct list.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    public static final MapCodec<MultiNoiseBiomeSource> CODEC = new MapCodec<>() {
        @Override
        public <T> DataResult<T> encode(MultiNoiseBiomeSource source, DynamicOps<T> ops, T prefix) {
            // A direct parameter list gives an error here, while Minecraft's codec encodes it as
            // well as a preset.
            return source.parameters.map(
                    list -> DataResult.error(() -> "The stand-in host saves preset sources only"),
                    preset -> ops.mergeToMap(prefix, ops.createString("preset"),
                            ops.createString(preset.unwrapKey().orElseThrow().location().toString())));
        }
    };

    private final Either<Climate.ParameterList<Holder<Biome>>, Holder<MultiNoiseBiomeSourceParameterList>> parameters;

    private MultiNoiseBiomeSource(Either<Climate.ParameterList<Holder<Biome>>, Holder<MultiNoiseBiomeSourceParameterList>> parameters) {
        this.parameters = parameters;
    }

    public static MultiNoiseBiomeSource createFromPreset(Holder<MultiNoiseBiomeSourceParameterList> preset) {
        return new MultiNoiseBiomeSource(Either.right(preset));
    }

    private Climate.ParameterList<Holder<Biome>> parameters() {
        return parameters.map(list -> list, preset -> preset.value().parameters());
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return parameters().values().stream().map(Pair::getSecond);
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return getNoiseBiome(sampler.sample(x, y, z));
    }

    public Holder<Biome> getNoiseBiome(Climate.TargetPoint target) {
        return parameters().findValue(target);
    }
}
