/*
 * Checks the mod's spawn rules. The first case uses the spawn console command at the grove
 * position the probe reports, and then calls the natural spawner directly. The second case
 * registers a gnome entity type under the bestiary namespace after the server has started,
 * re-posts the spawn-placement event, and checks that the earlier rule is replaced by one that
 * ignores light but still needs ground and a difficulty above peaceful.
 */
package com.mivolia.majesticterrain.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.majesticterrain.TestServer;
import com.mivolia.majesticterrain.registry.TerrainBiomes;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.NaturalSpawner;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerrainSpawnsTest {
    @Test
    void aListedMonsterSpawnsInTheGroveWhateverTheLight(@TempDir Path runDir) {
        MinecraftServer server = TestServer.start(runDir, null);
        BlockPos grove = TestServer.probedGrove(server);
        // probedGrove puts y at sea level, so this suffix places spawns on the grove's ground.
        String at = " " + grove.x() + " " + grove.y() + " " + grove.z();
        // The replies come back in this order. Index 0 is the zombie in the grove, 1 the creeper
        // there, 2 a zombie at y 70 above the grove, 3 a zombie at a far position, 4 the
        // difficulty change and 5 the zombie again on peaceful.
        List<String> said = TestServer.console(server, "spawn minecraft:zombie" + at, "spawn minecraft:creeper" + at,
                "spawn minecraft:zombie " + grove.x() + " 70 " + grove.z(), "spawn minecraft:zombie 5000 63 5000",
                "difficulty peaceful", "spawn minecraft:zombie" + at);
        assertTrue(said.get(0).startsWith("spawned"), said.get(0));
        assertTrue(said.get(1).startsWith("refused"), "the grove does not list the creeper");
        assertTrue(said.get(2).startsWith("refused"), "no solid block below");
        // Confirms the far position lies outside the grove, so refusal 3 comes from vanilla's rule
        // rather than the grove's.
        assertFalse(server.overworld().getBiome(new BlockPos(5000, 63, 5000)).is(TerrainBiomes.SILVERWOOD_GROVE));
        assertTrue(said.get(3).startsWith("refused"), "a vanilla biome keeps vanilla's dark rule");
        assertTrue(said.get(5).startsWith("refused"), "peaceful");

        // Switches back from peaceful before the direct spawner calls.
        server.setDifficulty(Difficulty.NORMAL);
        // The same zombie at the same position fails with the SPAWN_EGG type and passes with
        // NATURAL.
        assertFalse(NaturalSpawner.spawn(server.overworld(), EntityType.ZOMBIE, grove, MobSpawnType.SPAWN_EGG));
        assertTrue(NaturalSpawner.spawn(server.overworld(), EntityType.ZOMBIE, grove, MobSpawnType.NATURAL));
    }

    @Test
    void theGnomeGetsItsAnyLightRuleOnlyWhenTheBestiaryIsLoaded(@TempDir Path runDir) {
        MinecraftServer server = TestServer.start(runDir, null);
        EntityType<Mob> gnome = new EntityType<>(Mob::new, MobCategory.CREATURE);
        ModList.get().post(new RegisterSpawnPlacementsEvent());
        // The type has no placement after the event while it is still unregistered.
        assertNull(SpawnPlacements.get(gnome));

        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("majestic_bestiary", "gnome"), gnome);
        // An earlier rule that always answers false; the check below passes only if the event
        // replaced it.
        SpawnPlacements.register(gnome, null, null, (type, level, spawnType, pos, random) -> false);
        ModList.get().post(new RegisterSpawnPlacementsEvent());
        BlockPos ground = new BlockPos(5000, 63, 5000);
        assertTrue(SpawnPlacements.checkSpawnRules(gnome, server.overworld(), MobSpawnType.NATURAL, ground, server.overworld().getRandom()),
                "the earlier rule is replaced, and the lit ground passes");
        // Five blocks above the same ground the check fails.
        assertFalse(SpawnPlacements.checkSpawnRules(gnome, server.overworld(), MobSpawnType.NATURAL, ground.offset(0, 5, 0), server.overworld().getRandom()));
        server.setDifficulty(Difficulty.PEACEFUL);
        // Peaceful makes the same ground fail again.
        assertFalse(SpawnPlacements.checkSpawnRules(gnome, server.overworld(), MobSpawnType.NATURAL, ground, server.overworld().getRandom()));
    }
}
