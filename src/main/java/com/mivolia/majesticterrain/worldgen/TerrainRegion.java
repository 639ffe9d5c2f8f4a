/*
 * Builds this region's overworld climate mapping. addBiomes collects a Placement for each enabled
 * biome's climate box and emits each one with its biome. It then cuts those boxes out of the full
 * six-axis space and emits every leftover piece as deferred space. Each surface box is emitted
 * twice, once per depth band, by swapping only its depth axis. Box is an immutable value shared by
 * the static constants, and declaredBands exposes the same points regardless of config.
 */
package com.mivolia.majesticterrain.worldgen;

import com.mojang.datafixers.util.Pair;
import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * Places this mod's overworld biomes in the 6-D climate space.
 *
 * Each biome owns a climate box (one span per axis: temperature, humidity, continentalness, erosion,
 * depth, weirdness). Every part of the space that is not claimed is emitted as
 * {@link Region#DEFERRED_PLACEHOLDER}.
 */
public final class TerrainRegion extends Region {

    public static final ResourceLocation NAME = ResourceLocation.fromNamespaceAndPath("majestic_terrain", "overworld");

    /** One claimed band: the biome and the climate point it is placed at. */
    public record DeclaredBand(ResourceKey<Biome> biome, Climate.ParameterPoint point) { }

    /**
     * Positions in Box.axes, in the order point() passes the axes to ParameterPoint; withDepth
     * relies on DEPTH to replace only that axis.
     */
    private static final int TEMPERATURE = 0;
    private static final int HUMIDITY = 1;
    private static final int CONTINENTALNESS = 2;
    private static final int EROSION = 3;
    private static final int DEPTH = 4;
    private static final int WEIRDNESS = 5;

    /**
     * Span for an axis a box does not restrict; Box.full() uses it on all six axes, so the
     * complement never reaches outside -1 to 1.
     */
    private static final Climate.Parameter FULL = Climate.Parameter.span(-1.0F, 1.0F);

    /** The two depth bands each surface claim is placed at. */
    private static final Climate.Parameter SURFACE_SHALLOW = Climate.Parameter.span(-1.0F, 0.19F);
    /**
     * Reaches past FULL's upper end; subtract only keeps the overlap, so deferred pieces still
     * stay within -1 to 1 on depth.
     */
    private static final Climate.Parameter SURFACE_FLOOR = Climate.Parameter.span(0.91F, 1.09F);

    /** Silverwood Grove. */
    private static final Box SILVERWOOD = new Box(
            Climate.Parameter.span(-0.2F, 0.6F),
            Climate.Parameter.span(0.0F, 0.7F),
            Climate.Parameter.span(-0.5F, 0.2F),
            FULL,
            Climate.Parameter.point(0.0F),
            FULL);

    /** Hornwood Hollow. */
    private static final Box HORNWOOD = new Box(
            Climate.Parameter.span(-0.2F, 1.0F),
            Climate.Parameter.span(-0.1F, 1.0F),
            Climate.Parameter.span(0.21F, 1.0F),
            FULL,
            Climate.Parameter.point(0.0F),
            FULL);

    /** Deepvein Delve, surface part. */
    private static final Box DEEPVEIN = new Box(
            Climate.Parameter.span(-1.0F, -0.21F),
            Climate.Parameter.span(-1.0F, 0.8F),
            Climate.Parameter.span(-0.1F, 1.0F),
            FULL,
            Climate.Parameter.point(0.0F),
            FULL);

    /** The underground part of Deepvein Delve, at depth 0.2 to 0.9. */
    private static final Box DEEPVEIN_CAVE = new Box(
            Climate.Parameter.span(-1.0F, -0.21F),
            Climate.Parameter.span(-1.0F, 0.69F),
            Climate.Parameter.span(-0.1F, 0.79F),
            FULL,
            Climate.Parameter.span(0.2F, 0.9F),
            FULL);

    public TerrainRegion(ResourceLocation name, int weight) {
        super(name, RegionType.OVERWORLD, weight);
    }

    @Override
    public void addBiomes(Registry<Biome> biomes, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        // Rebuilt on every call, so the config toggles are read each time the mapping is built; a
        // disabled biome's boxes are simply absent, and its space falls back to deferred.
        List<Placement> ours = new ArrayList<>();

        if (TerrainConfig.silverwoodGrove()) {
            ours.add(new Placement(SILVERWOOD.withDepth(SURFACE_SHALLOW), TerrainBiomes.SILVERWOOD_GROVE));
            ours.add(new Placement(SILVERWOOD.withDepth(SURFACE_FLOOR), TerrainBiomes.SILVERWOOD_GROVE));
        }
        if (TerrainConfig.deepveinDelve()) {
            ours.add(new Placement(DEEPVEIN.withDepth(SURFACE_SHALLOW), TerrainBiomes.DEEPVEIN_DELVE));
            ours.add(new Placement(DEEPVEIN.withDepth(SURFACE_FLOOR), TerrainBiomes.DEEPVEIN_DELVE));
            // The underground band of Deepvein Delve.
            ours.add(new Placement(DEEPVEIN_CAVE, TerrainBiomes.DEEPVEIN_DELVE));
        }
        if (TerrainConfig.hornwoodHollow()) {
            ours.add(new Placement(HORNWOOD.withDepth(SURFACE_SHALLOW), TerrainBiomes.HORNWOOD_HOLLOW));
            ours.add(new Placement(HORNWOOD.withDepth(SURFACE_FLOOR), TerrainBiomes.HORNWOOD_HOLLOW));
        }

        // Claimed points go out before the deferred pieces; each box becomes one ParameterPoint
        // with offset 0.
        for (Placement placement : ours) {
            mapper.accept(Pair.of(placement.box.point(), placement.biome));
        }

        // Everything we do not claim is handed back as deferred space.
        for (Box box : complement(ours)) {
            mapper.accept(Pair.of(box.point(), Region.DEFERRED_PLACEHOLDER));
        }
    }

    /**
     * Every band this region can claim, independent of the config toggles.
     */
    public static List<DeclaredBand> declaredBands() {
        // Holds the same seven points addBiomes emits with every toggle on, in the same order and
        // built from the same constants, so a change to a box shows up in both.
        return List.of(
                new DeclaredBand(TerrainBiomes.SILVERWOOD_GROVE, SILVERWOOD.withDepth(SURFACE_SHALLOW).point()),
                new DeclaredBand(TerrainBiomes.SILVERWOOD_GROVE, SILVERWOOD.withDepth(SURFACE_FLOOR).point()),
                new DeclaredBand(TerrainBiomes.DEEPVEIN_DELVE, DEEPVEIN.withDepth(SURFACE_SHALLOW).point()),
                new DeclaredBand(TerrainBiomes.DEEPVEIN_DELVE, DEEPVEIN.withDepth(SURFACE_FLOOR).point()),
                new DeclaredBand(TerrainBiomes.DEEPVEIN_DELVE, DEEPVEIN_CAVE.point()),
                new DeclaredBand(TerrainBiomes.HORNWOOD_HOLLOW, HORNWOOD.withDepth(SURFACE_SHALLOW).point()),
                new DeclaredBand(TerrainBiomes.HORNWOOD_HOLLOW, HORNWOOD.withDepth(SURFACE_FLOOR).point()));
    }

    /**
     * The full climate space minus every box we claim, as disjoint boxes.
     *
     * Each claimed box is subtracted in turn from all pieces left so far.
     */
    private static List<Box> complement(List<Placement> ours) {
        // Starts from one box covering the whole space, and each claim is cut from every current
        // piece. Afterwards no piece overlaps any claim, and the pieces are pairwise disjoint.
        // With no claims the result is the single full box. One cut can turn a piece into up to
        // twelve, and claim order changes how the space is split but not what it covers.
        List<Box> pieces = new ArrayList<>();
        pieces.add(Box.full());

        for (Placement placement : ours) {
            List<Box> next = new ArrayList<>();
            for (Box piece : pieces) {
                next.addAll(subtract(piece, placement.box));
            }
            pieces = next;
        }
        return pieces;
    }

    /**
     * {@code piece} minus {@code claimed}, as disjoint boxes. Axis by axis, the slabs below and above the
     * claimed span are split off and the rest is narrowed to the overlap.
     */
    private static List<Box> subtract(Box piece, Box claimed) {
        // A piece that misses the claim on any axis is kept whole; this also guarantees that the
        // overlap built below is never empty on any axis.
        if (!piece.intersects(claimed)) {
            return List.of(piece);
        }

        List<Box> out = new ArrayList<>();
        Box remaining = piece;
        for (int axis = 0; axis < 6; axis++) {
            Climate.Parameter have = remaining.get(axis);
            Climate.Parameter cut = claimed.get(axis);
            long lo = have.min();
            long hi = have.max();
            long subLo = cut.min();
            long subHi = cut.max();

            // Bounds are inclusive quantized longs, so a slab stops one unit below the claim or
            // starts one unit above it, and no value is shared. Example: a piece spanning
            // -10000..10000 and a claim of -5000..2000 on this axis give slabs -10000..-5001 and
            // 2001..10000, and what remains narrows to -5000..2000.
            if (subLo > lo) {
                out.add(remaining.with(axis, new Climate.Parameter(lo, subLo - 1L)));
            }
            if (subHi < hi) {
                out.add(remaining.with(axis, new Climate.Parameter(subHi + 1L, hi)));
            }
            // Narrowing before the next axis keeps every later slab inside the overlap on all
            // earlier axes, so no two slabs intersect. What is left after the sixth axis lies
            // inside the claim and is dropped.
            remaining = remaining.with(axis, new Climate.Parameter(Math.max(lo, subLo), Math.min(hi, subHi)));
        }
        return out;
    }

    /** A 6-D climate box, one parameter per axis. */
    private static final class Box {

        private final Climate.Parameter[] axes;

        /**
         * Keeps the passed array without copying; every change goes through with(), which clones
         * first, so the shared static boxes are never altered.
         */
        private Box(Climate.Parameter... axes) {
            if (axes.length != 6) {
                throw new IllegalArgumentException("A climate box needs six axes");
            }
            this.axes = axes;
        }

        private static Box full() {
            return new Box(FULL, FULL, FULL, FULL, FULL, FULL);
        }

        private Climate.Parameter get(int axis) {
            return axes[axis];
        }

        private Box with(int axis, Climate.Parameter value) {
            Climate.Parameter[] copy = axes.clone();
            copy[axis] = value;
            return new Box(copy);
        }

        private Box withDepth(Climate.Parameter depth) {
            return with(DEPTH, depth);
        }

        /**
         * Inclusive on both ends: boxes that touch at a single value on every axis count as
         * intersecting.
         */
        private boolean intersects(Box other) {
            for (int axis = 0; axis < 6; axis++) {
                if (axes[axis].max() < other.axes[axis].min() || other.axes[axis].max() < axes[axis].min()) {
                    return false;
                }
            }
            return true;
        }

        private Climate.ParameterPoint point() {
            // The seventh argument is the offset, always 0 here.
            return new Climate.ParameterPoint(axes[TEMPERATURE], axes[HUMIDITY], axes[CONTINENTALNESS], axes[EROSION],
                    axes[DEPTH], axes[WEIRDNESS], 0L);
        }
    }

    private record Placement(Box box, ResourceKey<Biome> biome) { }
}
