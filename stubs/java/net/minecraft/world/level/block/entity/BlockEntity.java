// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    /**
     * The tag is ignored here.
     */
    public void loadWithComponents(CompoundTag tag, RegistryAccess registries) {
    }
}
