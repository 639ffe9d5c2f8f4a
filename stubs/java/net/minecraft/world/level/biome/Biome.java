// Stand-in for Minecraft's Biome: its mob spawns and its features.
package net.minecraft.world.level.biome;

/**
 * Unlike Minecraft's Biome, this stub holds no climate settings or special effects.
 */
public class Biome {
    private final MobSpawnSettings mobSettings;
    private final BiomeGenerationSettings generationSettings;

    public Biome(MobSpawnSettings mobSettings, BiomeGenerationSettings generationSettings) {
        this.mobSettings = mobSettings;
        this.generationSettings = generationSettings;
    }

    public MobSpawnSettings getMobSettings() { return mobSettings; }
    public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }
}
