/*
 * Mod entry point: the constructor wires the subsystems at load time. The config, item and
 * component registries, and spawn-placement registration go on the mod event bus. Command
 * registration, the login gift and the two spawn checks listen on the game-wide NeoForge bus
 * instead.
 */
package com.mivolia.majesticterrain;

import com.mojang.logging.LogUtils;
import com.mivolia.majesticterrain.command.TerrainCommand;
import com.mivolia.majesticterrain.config.TerrainConfig;
import com.mivolia.majesticterrain.content.BibleGift;
import com.mivolia.majesticterrain.content.TerrainItems;
import com.mivolia.majesticterrain.registry.TerrainStructures;
import com.mivolia.majesticterrain.worldgen.TerrainSpawns;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(MajesticTerrain.MOD_ID)
public class MajesticTerrain {
    public static final String MOD_ID = "majestic_terrain";
    private static final Logger LOGGER = LogUtils.getLogger();

    public MajesticTerrain(IEventBus modEventBus, ModContainer modContainer) {
        // TerrainConfig.onLoad ignores any config whose spec is not TerrainConfig.SPEC, so only
        // this registration refreshes its cached values.
        modContainer.registerConfig(ModConfig.Type.COMMON, TerrainConfig.SPEC);
        modEventBus.addListener(TerrainConfig::onLoad);

        TerrainItems.register(modEventBus);
        TerrainStructures.registerProtection();

        modEventBus.addListener(TerrainSpawns::onRegisterSpawnPlacements);

        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, TerrainCommand::register);
        NeoForge.EVENT_BUS.addListener(BibleGift::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(TerrainSpawns::onSpawnPlacementCheck);
        NeoForge.EVENT_BUS.addListener(TerrainSpawns::onPositionCheck);
    }
}
