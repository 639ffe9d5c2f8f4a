// Stand-in for Minecraft's Mob: the basic spawn rules.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends Entity {
    private final EntityType<? extends Mob> type;

    public Mob(EntityType<? extends Mob> type, ServerLevel level) {
        super(level);
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return spawnType == MobSpawnType.SPAWNER || level.getBlock(pos.below()).isSolid();
    }

    /**
     * Minecraft's Mob returns true here; this stub adds a darkness check for monsters.
     */
    public boolean checkSpawnRules(ServerLevelAccessor level, MobSpawnType spawnType) {
        return type.getCategory() != MobCategory.MONSTER || level.isDarkEnoughToSpawn(blockPosition());
    }

    public boolean checkSpawnObstruction(ServerLevelAccessor level) {
        return !level.getBlock(blockPosition()).isSolid();
    }
}
