// Stand-in for Minecraft's dedicated server: loads the mods and the Overworld, then runs console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    /**
     * A fixed seed; Minecraft takes the seed from the world's generation settings.
     */
    public static final long SEED = 3L;
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);

    private final ModList mods;
    private final RegistryAccess registries;
    private final ServerAdvancementManager advancements;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private Difficulty difficulty = Difficulty.EASY;
    private boolean running = true;

    public MinecraftServer(Path runDir) {
        // NeoForge keeps EVENT_BUS in a final field built once, while here each server replaces
        // it, dropping listeners added to an earlier bus.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        mods = ModList.load(runDir.resolve("config"));
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            mods.post(new RegisterEvent(registry));
        }
        SpawnPlacements.bootstrap();
        mods.post(new RegisterSpawnPlacementsEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = mods.post(new BuildCreativeModeTabContentsEvent(tab));
            LOGGER.info("Creative tab {}: {}", tab.location(), event.getEntries());
        }
        List<Path> roots = mods.getModFiles().stream().map(file -> file.root()).toList();
        registries = RegistryDataLoader.load(roots);
        advancements = new ServerAdvancementManager(roots);
        Language.load(mods.getMods().stream().map(mod -> mod.getModId()).toList());
        Holder<MultiNoiseBiomeSourceParameterList> preset = registries
                .lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST).getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD);
        overworld = new ServerLevel(this, new ServerChunkCache(
                new ChunkGenerator(MultiNoiseBiomeSource.createFromPreset(preset)), new RandomState(SEED)));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        LOGGER.info("Done! The Overworld is up with {} mod(s); type commands, or join <name>, spawn <entity> <x> <y> <z>",
                mods.getMods().size());
    }

    public RegistryAccess registryAccess() { return registries; }
    public ServerLevel overworld() { return overworld; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public ModList getModList() { return mods; }
    public Commands getCommands() { return commands; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public void halt() { running = false; }

    public void runConsole(BufferedReader in, PrintStream out) throws IOException {
        CommandSourceStack console = new CommandSourceStack(this, 4, out::println);
        // Lines are read and run on the calling thread until end of input or halt; Minecraft's
        // dedicated server reads the console on its own thread and runs the queued commands during
        // its tick.
        for (String line = in.readLine(); running && line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            // The join and spawn words exist only in this stub's console; Minecraft's console has
            // no such words.
            if (words[0].equals("join") && words.length == 2) {
                join(words[1], out);
            } else if (words[0].equals("spawn") && words.length == 5) {
                spawn(words[1], new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])), out);
            } else if (!line.isBlank()) {
                commands.performPrefixedCommand(console, line);
            }
        }
    }

    private void join(String name, PrintStream out) {
        ServerPlayer player = players.computeIfAbsent(name, n -> new ServerPlayer(overworld));
        player.moveTo(new BlockPos(0, ServerLevel.SEA_LEVEL, 0));
        int before = overworld.getEntities().size();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        out.println(name + " holds " + player.getInventory().items());
        overworld.getEntities().subList(before, overworld.getEntities().size()).forEach(entity -> {
            if (entity instanceof ItemEntity item) {
                out.println("Dropped at " + name + ": " + item.getItem());
            }
        });
    }

    private void spawn(String id, BlockPos pos, PrintStream out) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id));
        if (type == null) {
            out.println("Unknown entity " + id);
            return;
        }
        boolean spawned = NaturalSpawner.spawn(overworld, type, pos, MobSpawnType.NATURAL);
        out.println((spawned ? "spawned " : "refused ") + id + " at " + pos.toShortString());
    }
}
