// Stand-in for Minecraft's Structure: a registry entry only; the stand-in world generates no structures.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
