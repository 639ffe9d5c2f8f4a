/*
 * Builds the COMMON ModConfigSpec in a static initializer, with a terrain section holding two
 * switches and a nested biomes section holding one switch per biome. Reads go through static
 * getters backed by volatile cached fields. These fields start at the same defaults as the spec
 * and are overwritten from it in onLoad when a Loading event for this spec arrives. Until the
 * first load, other code sees the defaults.
 */
package com.mivolia.majesticterrain.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's COMMON config: Overworld injection, custom relief and the
 * per-biome switches.
 */
public final class TerrainConfig {
    /**
     * Built once in the static block; MajesticTerrain registers it as the COMMON config.
     */
    public static final ModConfigSpec SPEC;

    // --- terrain ---
    public static final ModConfigSpec.BooleanValue INJECT_INTO_OVERWORLD;
    public static final ModConfigSpec.BooleanValue CUSTOM_RELIEF;

    // --- biomes ---
    public static final ModConfigSpec.BooleanValue SILVERWOOD_GROVE;
    public static final ModConfigSpec.BooleanValue DEEPVEIN_DELVE;
    public static final ModConfigSpec.BooleanValue HORNWOOD_HOLLOW;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("How much of the Overworld this mod is allowed to rewrite.").push("terrain");
        INJECT_INTO_OVERWORLD = builder
                .comment(
                        "Add our biomes to the Overworld's climate table. "
                                + "Off means the Overworld stays vanilla.")
                .define("injectIntoOverworld", true);
        CUSTOM_RELIEF = builder
                .comment(
                        "Use our noise settings instead of vanilla's. "
                                + "Read the install warning first:")
                .comment("this is what seams worlds that were generated before the mod was installed.")
                .define("customRelief", false);

        // The biomes section is nested inside the terrain section.
        builder.comment("Per biome. A disabled biome never enters the climate table.").push("biomes");
        SILVERWOOD_GROVE = builder
                .comment("Silverwood Grove — the elves' grove.")
                .define("silverwoodGrove", true);
        DEEPVEIN_DELVE = builder
                .comment("Deepvein Delve.")
                .define("deepveinDelve", true);
        HORNWOOD_HOLLOW = builder
                .comment("Hornwood Hollow.")
                .define("hornwoodHollow", true);
        // pop(2) leaves both the biomes and terrain sections, returning the builder to the root
        // before build.
        builder.pop(2);

        SPEC = builder.build();
    }

    // Cached copies of the config values, refreshed when the config loads.
    private static volatile boolean injectIntoOverworld = true;
    /**
     * No initializer: the field starts false, matching the customRelief default defined above.
     */
    private static volatile boolean customRelief;
    private static volatile boolean silverwoodGrove = true;
    private static volatile boolean deepveinDelve = true;
    private static volatile boolean hornwoodHollow = true;

    private TerrainConfig() {
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        // Only a Loading event for this spec copies values; events for other configs return early,
        // before any value of SPEC is read.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Each value is copied into a volatile field, so getters called from other threads see the
        // latest load without synchronizing.
        injectIntoOverworld = INJECT_INTO_OVERWORLD.get();
        customRelief = CUSTOM_RELIEF.get();
        silverwoodGrove = SILVERWOOD_GROVE.get();
        deepveinDelve = DEEPVEIN_DELVE.get();
        hornwoodHollow = HORNWOOD_HOLLOW.get();
    }

    /**
     * Returns the cached value: the result of the last load, or true before any load has happened.
     */
    public static boolean injectIntoOverworld() {
        return injectIntoOverworld;
    }

    public static boolean customRelief() {
        return customRelief;
    }

    public static boolean silverwoodGrove() {
        return silverwoodGrove;
    }

    public static boolean deepveinDelve() {
        return deepveinDelve;
    }

    public static boolean hornwoodHollow() {
        return hornwoodHollow;
    }
}
