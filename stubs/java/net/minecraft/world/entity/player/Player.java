// Stand-in for Minecraft's Player: an entity with an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();

    protected Player(ServerLevel level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }
}
