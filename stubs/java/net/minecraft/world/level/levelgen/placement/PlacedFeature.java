// Stand-in for Minecraft's PlacedFeature: a registry entry only; the stand-in world places no features.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
