// Stand-in for the maker's Expedition Core structure protection: keeps each protected structure with its margin.
package com.mivolia.expeditioncore.protection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StructureProtection {
    private static final Logger LOGGER = LoggerFactory.getLogger(StructureProtection.class);
    private static final Map<ResourceKey<Structure>, Integer> MARGINS = new LinkedHashMap<>();

    private StructureProtection() {
    }

    public static void protect(ResourceKey<Structure> structure, int margin) {
        MARGINS.put(structure, margin);
        LOGGER.info("Protecting structure {} with a margin of {}", structure.location(), margin);
    }

    public static Map<ResourceKey<Structure>, Integer> protectedStructures() {
        return Collections.unmodifiableMap(MARGINS);
    }
}
