// Stand-in for Minecraft's ServerPlayer: a player whose drops land as item entities at its position.
package net.minecraft.server.level;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ItemEntity drop(ItemStack stack, boolean traceItem) {
        ItemEntity entity = new ItemEntity(level(), stack);
        entity.moveTo(blockPosition());
        level().addFreshEntity(entity);
        return entity;
    }
}
