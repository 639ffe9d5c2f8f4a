// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack parseOptional(RegistryAccess registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
        CompoundTag saved = tag.getCompound("components");
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null) {
                // A component value that fails to parse throws here, where Minecraft logs the
                // error and returns EMPTY.
                stack.components.put(type, type.codec().parse(RegistryOps.create(NbtOps.INSTANCE, registries),
                        saved.get(key)).getOrThrow());
            }
        }
        return stack;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    /**
     * Reads only the item's default; Minecraft takes it from the stack's max stack size component.
     */
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        return isEmpty() ? "0 air" : count + " " + item + (components.isEmpty() ? "" : " " + components);
    }
}
