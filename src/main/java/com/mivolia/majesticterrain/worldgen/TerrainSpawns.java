/*
 * Spawn hooks that relax light requirements. One replaces the gnome's placement rule at
 * registration, and the other two answer NeoForge spawn-check events for natural spawns. Both
 * checks use the same gate: the position's biome is Deepvein Delve or Silverwood Grove, the mob is
 * a vanilla monster that biome lists, and the difficulty is not peaceful. They then force success
 * only when the plain mob rules pass, and otherwise leave the event's result untouched.
 */
package com.mivolia.majesticterrain.worldgen;

import com.mivolia.majesticterrain.registry.TerrainBiomes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

/**
 * Spawn rules that ignore light level.
 *
 * The gnome from the bestiary mod gets a ground placement rule without a light check. In Deepvein Delve
 * and Silverwood Grove, vanilla monsters that the biome lists as natural spawns may also spawn regardless
 * of light, as long as the basic mob spawn rules pass.
 */
public final class TerrainSpawns {

    private static final ResourceLocation GNOME = ResourceLocation.fromNamespaceAndPath("majestic_bestiary", "gnome");

    private TerrainSpawns() {
    }

    public static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Looked up by id, so nothing here refers to the bestiary's own classes.
        EntityType<?> gnome = BuiltInRegistries.ENTITY_TYPE.get(GNOME);
        // The entity registry falls back to its default entry for unknown ids, so check the key itself.
        if (gnome == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(GNOME)) {
            // Bestiary absent: no gnome to register rules for.
            return;
        }

        replaceWithAnyLightRules(event, asMobType(gnome));
    }

    @SuppressWarnings("unchecked")
    private static EntityType<Mob> asMobType(EntityType<?> entityType) {
        return (EntityType<Mob>) entityType;
    }

    /**
     * Replaces the gnome's placement with a ground rule that has no light check: it only requires a
     * non-peaceful difficulty and the basic mob spawn rules.
     */
    private static void replaceWithAnyLightRules(RegisterSpawnPlacementsEvent event, EntityType<Mob> type) {
        // REPLACE discards any placement already registered for this type, so its earlier light
        // check no longer applies; spawn height comes from the heightmap that ignores leaves.
        event.register(
                type,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) ->
                        level.getDifficulty() != Difficulty.PEACEFUL
                                && Mob.checkMobSpawnRules(entityType, level, spawnType, pos, random),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Lets the biome's own vanilla monsters pass the placement check in our any-light biomes when the
     * basic mob spawn rules allow it.
     */
    public static void onSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        // Spawners, eggs, commands and every other spawn type keep their normal checks.
        if (event.getSpawnType() != MobSpawnType.NATURAL) {
            return;
        }

        ServerLevelAccessor level = event.getLevel();
        BlockPos pos = event.getPos();

        // The cheap biome test runs first; the biome's spawn list is scanned only when it passes.
        if (isAnyLightBiome(level, pos) && isBiomeMonster(level, pos, event.getEntityType())
                && level.getDifficulty() != Difficulty.PEACEFUL) {
            // On failure the result is left as it was, so the default placement check still
            // decides instead of a forced denial.
            if (Mob.checkMobSpawnRules(asMobType(event.getEntityType()), level, event.getSpawnType(), pos,
                    event.getRandom())) {
                event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED);
            }
        }
    }

    /** Same as the placement check, and also requires the mob not to be obstructed. */
    public static void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL) {
            return;
        }

        Mob mob = event.getEntity();
        ServerLevelAccessor level = event.getLevel();
        // The check runs at the mob's own block position, and the rules below use the level's
        // random source.
        BlockPos pos = mob.blockPosition();

        if (isAnyLightBiome(level, pos) && isBiomeMonster(level, pos, mob.getType())
                && level.getDifficulty() != Difficulty.PEACEFUL) {
            // checkSpawnObstruction is reached only when the mob rules pass; both must hold before
            // success is forced.
            if (Mob.checkMobSpawnRules(asMobType(mob.getType()), level, event.getSpawnType(), pos, level.getRandom())
                    && mob.checkSpawnObstruction(level)) {
                event.setResult(MobSpawnEvent.PositionCheck.Result.SUCCEED);
            }
        }
    }

    private static boolean isAnyLightBiome(ServerLevelAccessor level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        return biome.is(TerrainBiomes.DEEPVEIN_DELVE) || biome.is(TerrainBiomes.SILVERWOOD_GROVE);
    }

    /** A vanilla monster that the biome at this position lists among its monster spawns. */
    private static boolean isBiomeMonster(ServerLevelAccessor level, BlockPos pos, EntityType<?> type) {
        // Three conditions must all hold: a registered id in the minecraft namespace, the MONSTER
        // category, and an entry in the biome's monster list, matched by EntityType identity. A
        // modded monster returns false, and so does a vanilla one the biome does not list, such as
        // a zombie in a biome whose monster list has no zombie entry.
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (id != null && id.getNamespace().equals("minecraft") && type.getCategory() == MobCategory.MONSTER) {
            WeightedRandomList<MobSpawnSettings.SpawnerData> spawns = level.getBiome(pos).value()
                    .getMobSettings().getMobs(MobCategory.MONSTER);
            return spawns.unwrap().stream().anyMatch(data -> data.type == type);
        }
        return false;
    }
}
