// Stand-in for Minecraft's LecternBlockEntity: keeps the book it was loaded with.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;

    @Override
    public void loadWithComponents(CompoundTag tag, RegistryAccess registries) {
        // Unlike Minecraft, the page is not read.
        book = tag.contains("Book") ? ItemStack.parseOptional(registries, tag.getCompound("Book")) : ItemStack.EMPTY;
    }

    public ItemStack getBook() {
        return book;
    }
}
