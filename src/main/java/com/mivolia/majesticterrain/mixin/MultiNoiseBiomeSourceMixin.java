package com.mivolia.majesticterrain.mixin;

import com.mojang.datafixers.util.Pair;
import com.mivolia.majesticterrain.worldgen.OverworldClimate;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the Overworld biome source so our biomes are sampled and reported as possible biomes.
 * Our entries are resolved lazily from the vanilla holders the source already carries.
 */
@Mixin(MultiNoiseBiomeSource.class)
public abstract class MultiNoiseBiomeSourceMixin {

    /** Resolved entries, set only when the resolution found any. */
    @Unique
    private volatile List<Pair<Climate.ParameterPoint, Holder<Biome>>> majesticTerrain$entries;

    /** Set once whether resolved empty or not, to resolve exactly once. */
    @Unique
    private volatile boolean majesticTerrain$resolved;

    /** Whether this is the Overworld at all, decided once from the preset holder. */
    @Unique
    private volatile Boolean majesticTerrain$ours;

    /**
     * Returns our biome first when the point falls in one of our bands; otherwise vanilla
     * sampling runs as usual.
     */
    @Inject(method = "getNoiseBiome(Lnet/minecraft/world/level/biome/Climate$TargetPoint;)Lnet/minecraft/core/Holder;",
            at = @At("HEAD"), cancellable = true)
    private void majesticTerrain$addBiomes(Climate.TargetPoint targetPoint,
            CallbackInfoReturnable<Holder<Biome>> cir) {
        if (!majesticTerrain$isOverworld()) {
            return;
        }
        Holder<Biome> candidate = OverworldClimate.oursAt(majesticTerrain$entries(), targetPoint);
        if (candidate != null) {
            cir.setReturnValue(candidate);
        }
    }

    /**
     * Reports our holders as possible biomes alongside the vanilla ones.
     */
    @Inject(method = "collectPossibleBiomes()Ljava/util/stream/Stream;", at = @At("RETURN"),
            cancellable = true)
    private void majesticTerrain$addPossibleBiomes(CallbackInfoReturnable<Stream<Holder<Biome>>> cir) {
        if (!majesticTerrain$isOverworld()) {
            return;
        }
        Set<Holder<Biome>> vanillaHolders = new LinkedHashSet<>(cir.getReturnValue().toList());
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> added =
                majesticTerrain$resolve(vanillaHolders);
        // The vanilla stream is used up above, so it is handed back even when nothing is added.
        cir.setReturnValue(Stream.concat(vanillaHolders.stream(),
                added.stream().map(Pair::getSecond)));
    }

    @Unique
    private boolean majesticTerrain$isOverworld() {
        Boolean cached = this.majesticTerrain$ours;
        if (cached != null) {
            return cached;
        }
        boolean ours = OverworldClimate.isOverworld((MultiNoiseBiomeSource) (Object) this);
        this.majesticTerrain$ours = ours;
        return ours;
    }

    @Unique
    private List<Pair<Climate.ParameterPoint, Holder<Biome>>> majesticTerrain$entries() {
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> cached = this.majesticTerrain$entries;
        if (cached != null) {
            return cached;
        }
        // Computing the possible biomes may already resolve our entries, so check again after it.
        Set<Holder<Biome>> vanillaHolders = ((MultiNoiseBiomeSource) (Object) this).possibleBiomes();
        cached = this.majesticTerrain$entries;
        if (cached != null) {
            return cached;
        }
        return majesticTerrain$resolve(vanillaHolders);
    }

    @Unique
    private List<Pair<Climate.ParameterPoint, Holder<Biome>>> majesticTerrain$resolve(
            Set<Holder<Biome>> vanillaHolders) {
        if (this.majesticTerrain$resolved) {
            return List.of();
        }
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> found = OverworldClimate.resolve(vanillaHolders);
        this.majesticTerrain$resolved = true;
        if (!found.isEmpty()) {
            this.majesticTerrain$entries = found;
        }
        return found;
    }
}
