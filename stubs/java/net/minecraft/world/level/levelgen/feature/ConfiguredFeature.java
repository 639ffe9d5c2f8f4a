// Stand-in for Minecraft's ConfiguredFeature: a registry entry only; the stand-in world places no features.
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<FC, F> {
}
