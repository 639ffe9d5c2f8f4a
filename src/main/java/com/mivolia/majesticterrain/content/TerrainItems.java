/*
 * Declares deferred registers for items and data component types, registering the bestiary leaf
 * item and a leaf_biome component that stores a biome's ResourceLocation. register attaches both
 * registers and the creative-tab listener to the mod bus, so it must run during mod construction,
 * before those registries fire. leafOf builds a leaf stamped with a biome id. The tab listener
 * uses it to add one leaf per entry of TerrainBiomes.SHIPPED to Tools and Utilities.
 */
package com.mivolia.majesticterrain.content;

import com.mivolia.majesticterrain.MajesticTerrain;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The bestiary leaf item, stacking to 16, and the {@link #LEAF_BIOME} data
 * component that binds a leaf to one biome. One leaf per shipped biome is
 * listed in the Tools and Utilities creative tab.
 */
public final class TerrainItems {
    private TerrainItems() {
    }

    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MajesticTerrain.MOD_ID);

    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MajesticTerrain.MOD_ID);

    /**
     * The component is persistent, so the biome id is saved with the stack through
     * ResourceLocation.CODEC. It is also network-synchronized, so clients receive it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>>
            LEAF_BIOME = COMPONENTS.register("leaf_biome", () -> DataComponentType
                    .<ResourceLocation>builder()
                    .persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC)
                    .build());

    public static final DeferredItem<BestiaryLeafItem> BESTIARY_LEAF =
            ITEMS.register("bestiary_leaf", () -> new BestiaryLeafItem(new Item.Properties()
                    .stacksTo(16)));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        COMPONENTS.register(modEventBus);
        modEventBus.addListener(TerrainItems::onBuildTabs);
    }

    /** A leaf bound to the given biome. */
    public static ItemStack leafOf(ResourceKey<Biome> biome) {
        // BESTIARY_LEAF.get() and LEAF_BIOME.get() only resolve after registration, so leafOf
        // cannot be used during mod construction.
        ItemStack stack = new ItemStack(BESTIARY_LEAF.get());
        stack.set(LEAF_BIOME.get(), biome.location());
        return stack;
    }

    private static void onBuildTabs(BuildCreativeModeTabContentsEvent event) {
        // Returning for other tabs keeps the leaves out of every tab except Tools and Utilities.
        if (event.getTabKey() != CreativeModeTabs.TOOLS_AND_UTILITIES) {
            return;
        }
        for (ResourceKey<Biome> biome : TerrainBiomes.SHIPPED) {
            event.accept(leafOf(biome));
        }
    }
}
