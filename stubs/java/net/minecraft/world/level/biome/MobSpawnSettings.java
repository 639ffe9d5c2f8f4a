// Stand-in for Minecraft's MobSpawnSettings: the spawn list of each category.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, WeightedRandomList<SpawnerData>> spawners;

    public MobSpawnSettings(Map<MobCategory, WeightedRandomList<SpawnerData>> spawners) {
        this.spawners = spawners;
    }

    public WeightedRandomList<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, WeightedRandomList.create(List.of()));
    }

    public static class SpawnerData {
        public final EntityType<?> type;

        /**
         * Only the type is kept; Minecraft's also holds weight, minCount and maxCount.
         */
        public SpawnerData(EntityType<?> type) {
            this.type = type;
        }
    }
}
