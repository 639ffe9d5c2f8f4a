// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in world and the shipped pieces use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.LecternBlockEntity;

/**
 * Only air, stone and lectern exist in this stub, unlike Minecraft's full block list.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(false, null));
    public static final Block STONE = register("stone", new Block(true, null));
    public static final Block LECTERN = register("lectern", new Block(true, LecternBlockEntity::new));

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
