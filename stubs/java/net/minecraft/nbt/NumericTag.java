// Stand-in for Minecraft's numeric tags (byte, short, int, long, float, double in one).
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    @Override
    public String toString() {
        return value.toString();
    }
}
