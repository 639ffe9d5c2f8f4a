// Stand-in for Minecraft's CompoundTag: named tags; a missing entry reads as empty, false or zero.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Tag get(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putBoolean(String key, boolean value) { tags.put(key, new NumericTag((byte) (value ? 1 : 0))); }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof NumericTag number && number.value().byteValue() != 0;
    }

    public int getInt(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value().intValue() : 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * Minecraft's getList also takes an element type and gives an empty list when the stored list
     * holds another type; this stub takes none.
     */
    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
