// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public int getInt(int index) {
        // Minecraft returns 0 for an element that is not an int; this cast throws instead.
        return ((NumericTag) get(index)).value().intValue();
    }

    public CompoundTag getCompound(int index) {
        return (CompoundTag) get(index);
    }
}
