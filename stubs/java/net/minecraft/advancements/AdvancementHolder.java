// Stand-in for Minecraft's AdvancementHolder: an advancement's id (its criteria are not run by the stand-in).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id) {
}
