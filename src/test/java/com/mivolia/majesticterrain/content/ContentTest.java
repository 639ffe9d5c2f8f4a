/*
 * Checks the mod's player and item content on a started server. This covers the book handed out at
 * login, the book dropping at the player when the inventory is full, the leaf entries in the
 * creative tabs, and the structures registered for protection. Login and tab building are driven
 * by posting their events directly, to the NeoForge bus and to the mod list.
 */
package com.mivolia.majesticterrain.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.expeditioncore.protection.StructureProtection;
import com.mivolia.majesticterrain.TestServer;
import com.mivolia.majesticterrain.registry.TerrainBiomes;
import com.mivolia.majesticterrain.registry.TerrainStructures;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContentTest {
    /**
     * Expected text of the book stack: a count of 1, the book item, and a component that binds it
     * to the mod's bestiary book id.
     */
    private static final String BIBLE = "1 vellumli:book {vellumli:book_id=majestic_terrain:bestiary_bible}";

    @Test
    void theBibleIsGivenOnTheFirstLoginOnly(@TempDir Path runDir) {
        List<String> said = TestServer.console(TestServer.start(runDir, null), "join Alex", "join Alex", "join Blake");
        // Alex still holds a single book after his second join, so a repeat login adds nothing,
        // while Blake gets his own.
        assertEquals(List.of("Alex holds [" + BIBLE + "]", "Alex holds [" + BIBLE + "]", "Blake holds [" + BIBLE + "]"), said);
    }

    @Test
    void aFullInventoryGetsTheBibleDroppedAtThePlayer(@TempDir Path runDir) {
        MinecraftServer server = TestServer.start(runDir, null);
        ServerPlayer player = new ServerPlayer(server.overworld());
        // Fills 36 slots with 16 leaves each, and 16 is the leaf's stack limit according to the
        // tab test, so no slot has room for the book.
        for (int slot = 0; slot < 36; slot++) {
            assertTrue(player.getInventory().add(new ItemStack(TerrainItems.BESTIARY_LEAF.get(), 16)));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        assertEquals(36, player.getInventory().items().size());
        // Every entity in the overworld is cast to ItemEntity, so any other kind of entity would
        // fail the test with a ClassCastException.
        List<String> dropped = server.overworld().getEntities().stream()
                .map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
        assertEquals(List.of(BIBLE), dropped);
    }

    @Test
    void theToolsTabListsOneLeafPerShippedBiome(@TempDir Path runDir) {
        TestServer.start(runDir, null);
        List<ItemStack> tools = ModList.get().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)).getEntries();
        // There is exactly one tools-tab entry per shipped biome, in the same order as
        // TerrainBiomes.SHIPPED, and each carries that biome's id in its leaf component.
        assertEquals(TerrainBiomes.SHIPPED.size(), tools.size());
        for (int i = 0; i < tools.size(); i++) {
            assertTrue(tools.get(i).is(TerrainItems.BESTIARY_LEAF.get()));
            assertEquals(TerrainBiomes.SHIPPED.get(i).location(), tools.get(i).get(TerrainItems.LEAF_BIOME.get()));
            assertEquals(16, tools.get(i).getMaxStackSize());
        }
        // The leaves must not appear in the ingredients tab.
        assertTrue(ModList.get().post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.INGREDIENTS)).getEntries().isEmpty());
    }

    @Test
    void theShippedStructuresAreProtectedWithTheirMargins(@TempDir Path runDir) {
        TestServer.start(runDir, null);
        // The map must match exactly, so both structures have a margin of 1 and no other structure
        // is registered.
        assertEquals(Map.of(TerrainStructures.SILVERWOOD_RING, 1, TerrainStructures.MOONWATCH, 1),
                StructureProtection.protectedStructures());
    }
}
