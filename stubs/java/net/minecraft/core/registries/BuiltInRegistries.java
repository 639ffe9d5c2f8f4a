// Stand-in for Minecraft's BuiltInRegistries: the static registries, with the vanilla entries the host needs.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = new Registry<>(Registries.BIOME_SOURCE);

    /**
     * Only these five registries exist here; Minecraft's BuiltInRegistries holds many more, such
     * as sounds and fluids.
     */
    public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ITEM, ENTITY_TYPE, DATA_COMPONENT_TYPE, BIOME_SOURCE);

    static {
        // Only multi_noise is registered here; Minecraft also registers the fixed, checkerboard
        // and the_end biome sources.
        Registry.register(BIOME_SOURCE, ResourceLocation.withDefaultNamespace("multi_noise"), MultiNoiseBiomeSource.CODEC);
        Blocks.AIR.toString();
        EntityType.ZOMBIE.toString();
    }

    private BuiltInRegistries() {
    }
}
