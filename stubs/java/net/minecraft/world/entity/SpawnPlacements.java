// Stand-in for Minecraft's SpawnPlacements, with NeoForge's SpawnPlacementCheck posted as NeoForge does.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    private SpawnPlacements() {
    }

    public record Data(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) { }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }

    public static void bootstrap() {
        // Clearing lets each new server rebuild the table; Minecraft fills it once in a static
        // initializer.
        DATA_BY_TYPE.clear();
        SpawnPredicate<Mob> monster = (type, level, spawnType, pos, random) -> level.getDifficulty() != Difficulty.PEACEFUL
                && level.isDarkEnoughToSpawn(pos) && Mob.checkMobSpawnRules(type, level, spawnType, pos, random);
        for (EntityType<Mob> type : new EntityType[] {EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CREEPER}) {
            register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, monster);
        }
    }

    public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement,
            Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // A second register for a type replaces the first here; Minecraft throws
        // IllegalStateException on a duplicate.
        DATA_BY_TYPE.put(type, new Data(placement, heightmap, predicate));
    }

    public static Data get(EntityType<?> type) {
        return DATA_BY_TYPE.get(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        Data data = DATA_BY_TYPE.get(type);
        boolean vanilla = data == null || ((SpawnPredicate<T>) data.predicate()).test(type, level, spawnType, pos, random);
        MobSpawnEvent.SpawnPlacementCheck event = NeoForge.EVENT_BUS.post(
                new MobSpawnEvent.SpawnPlacementCheck(type, level, spawnType, pos, random));
        return event.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT ? vanilla
                : event.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED;
    }
}
