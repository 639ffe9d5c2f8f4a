// Stand-in for Minecraft's Inventory: vanilla's 36 main slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Only the 36 main slots; armor and offhand slots are absent, unlike Minecraft.
     */
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack)) {
                int moved = Math.min(stack.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].setCount(items[i].getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public List<ItemStack> items() {
        return Arrays.stream(items).filter(stack -> !stack.isEmpty()).toList();
    }
}
