// Stand-in for Minecraft's ItemEntity: a stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(ServerLevel level, ItemStack item) {
        super(level);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
