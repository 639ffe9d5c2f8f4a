// Stand-in for the maker's Vellumli API: a book stack bound to a book id that a loaded mod ships under assets/<namespace>/vellumli_books/<path>/.
package com.mivolia.vellumli.api;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class VellumliAPI {
    private static final VellumliAPI INSTANCE = new VellumliAPI();
    public static final DataComponentType<ResourceLocation> BOOK_ID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("vellumli", "book_id"),
            DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build());
    public static final Item BOOK = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("vellumli", "book"), new Item(new Item.Properties().stacksTo(1)));

    private VellumliAPI() {
    }

    public static VellumliAPI get() {
        return INSTANCE;
    }

    public ItemStack getBookStack(ResourceLocation bookId) {
        if (VellumliAPI.class.getResource("/assets/" + bookId.getNamespace() + "/vellumli_books/" + bookId.getPath()) == null) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(BOOK);
        stack.set(BOOK_ID, bookId);
        return stack;
    }
}
