package com.mivolia.majesticterrain.content;

import net.minecraft.world.item.Item;

/** The bestiary leaf; which biome a leaf belongs to is kept in its {@link TerrainItems#LEAF_BIOME} component. */
public class BestiaryLeafItem extends Item {
    public BestiaryLeafItem(Properties properties) {
        super(properties);
    }
}
