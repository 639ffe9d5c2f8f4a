// Stand-in for Minecraft's Player: a named entity with an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() { return name; }
    public Inventory getInventory() { return inventory; }
}
