// Stand-in for Minecraft's NaturalSpawner: one natural spawn try, placement check then position check, with NeoForge's events.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /**
     * One try at one given position; Minecraft picks types from the biome's spawn list, positions
     * near players, and calls finalizeSpawn.
     */
    public static boolean spawn(ServerLevel level, EntityType<?> type, BlockPos pos, MobSpawnType spawnType) {
        if (!SpawnPlacements.checkSpawnRules(type, level, spawnType, pos, level.getRandom())) {
            return false;
        }
        Entity entity = type.create(level);
        if (!(entity instanceof Mob mob)) {
            return false;
        }
        mob.moveTo(pos);
        MobSpawnEvent.PositionCheck event = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob, level, spawnType));
        boolean valid = event.getResult() == MobSpawnEvent.PositionCheck.Result.DEFAULT
                ? mob.checkSpawnRules(level, spawnType) && mob.checkSpawnObstruction(level)
                : event.getResult() == MobSpawnEvent.PositionCheck.Result.SUCCEED;
        if (valid) {
            level.addFreshEntity(mob);
        }
        return valid;
    }
}
