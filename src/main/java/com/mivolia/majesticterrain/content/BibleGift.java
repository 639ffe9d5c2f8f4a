package com.mivolia.majesticterrain.content;

import com.mivolia.majesticterrain.MajesticTerrain;
import com.mivolia.vellumli.api.VellumliAPI;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Gives each player the Bestiary Bible once, on login.
 *
 * <p>The "already received" flag is stored in the player's persisted data, so
 * later logins do not grant another copy. If the inventory is full, the book is
 * dropped at the player instead.</p>
 */
public final class BibleGift {
    private BibleGift() {
    }

    public static final ResourceLocation BIBLE_ID =
            ResourceLocation.fromNamespaceAndPath(MajesticTerrain.MOD_ID, "bestiary_bible");

    private static final String RECEIVED_KEY = MajesticTerrain.MOD_ID + ".received_bible";

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag persisted = player.getPersistentData().getCompound("PlayerPersisted");
        if (persisted.getBoolean(RECEIVED_KEY)) {
            return;
        }

        ItemStack book = VellumliAPI.get().getBookStack(BIBLE_ID);
        if (book.isEmpty()) {
            return;
        }
        if (!player.getInventory().add(book)) {
            player.drop(book, false);
        }

        persisted.putBoolean(RECEIVED_KEY, true);
        player.getPersistentData().put("PlayerPersisted", persisted);
    }
}
