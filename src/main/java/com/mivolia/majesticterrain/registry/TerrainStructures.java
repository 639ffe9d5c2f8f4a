package com.mivolia.majesticterrain.registry;

import com.mivolia.expeditioncore.protection.StructureProtection;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * The structure keys we own, and which of them the build ships.
 *
 * Protection is driven from the shipped list (see {@link #registerProtection()}).
 */
public final class TerrainStructures {

    private TerrainStructures() {}

    /**
     * One structure with its protection margin.
     */
    public record Entry(ResourceKey<Structure> key, int protectionMargin) {

        /** A negative margin opts the structure out of protection. */
        public boolean isProtected() {
            return this.protectionMargin >= 0;
        }
    }

    public static final ResourceKey<Structure> SILVERWOOD_RING = key("silverwood_ring");

    public static final ResourceKey<Structure> MOONWATCH = key("moonwatch");

    public static final ResourceKey<Structure> THE_DELVE = key("the_delve");

    public static final ResourceKey<Structure> ANTLERED_RING = key("antlered_ring");

    public static final ResourceKey<Structure> ROADS_END = key("roads_end");

    public static final ResourceKey<Structure> THE_LONG_COURSE = key("the_long_course");

    public static final ResourceKey<Structure> BINDING_RING = key("binding_ring");

    /** The structures this build ships. */
    public static final List<Entry> SHIPPED = List.of(
        new Entry(SILVERWOOD_RING, 1),
        new Entry(MOONWATCH, 1)
    );

    public static final int PER_BIOME = 2;

    /**
     * Which structures belong to which biome.
     */
    public static final Map<ResourceKey<Biome>, List<ResourceKey<Structure>>> BY_BIOME = Map.of(
        TerrainBiomes.SILVERWOOD_GROVE, List.of(SILVERWOOD_RING, MOONWATCH)
    );

    /**
     * Registers protection for every shipped structure whose margin is not negative.
     */
    public static void registerProtection() {
        for (Entry entry : SHIPPED) {
            if (entry.isProtected()) {
                StructureProtection.protect(entry.key(), entry.protectionMargin());
            }
        }
    }

    /**
     * Every structure we author.
     */
    public static final List<Entry> ALL = List.of(
        new Entry(SILVERWOOD_RING, 1),
        new Entry(MOONWATCH, 1),
        new Entry(THE_DELVE, 1),
        new Entry(ANTLERED_RING, 1),
        new Entry(ROADS_END, 1),
        new Entry(THE_LONG_COURSE, 1),
        new Entry(BINDING_RING, 1)
    );

    private static ResourceKey<Structure> key(String path) {
        return ResourceKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("majestic_terrain", path));
    }
}
