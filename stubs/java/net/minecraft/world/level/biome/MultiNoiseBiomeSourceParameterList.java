// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList: a preset's climate table.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public record MultiNoiseBiomeSourceParameterList(Climate.ParameterList<Holder<Biome>> parameters) {
}
