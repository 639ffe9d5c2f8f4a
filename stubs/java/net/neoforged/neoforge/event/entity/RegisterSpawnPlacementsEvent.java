// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: combines a new placement rule with the one registered before.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    public enum Operation {
        OR, AND, REPLACE
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.get(type);
        SpawnPlacements.SpawnPredicate<T> before = old == null || operation == Operation.REPLACE ? null
                : (SpawnPlacements.SpawnPredicate<T>) old.predicate();
        SpawnPlacements.register(type, placement, heightmap, before == null ? predicate
                : (t, level, spawnType, pos, random) -> operation == Operation.OR
                        ? before.test(t, level, spawnType, pos, random) || predicate.test(t, level, spawnType, pos, random)
                        : before.test(t, level, spawnType, pos, random) && predicate.test(t, level, spawnType, pos, random));
    }
}
