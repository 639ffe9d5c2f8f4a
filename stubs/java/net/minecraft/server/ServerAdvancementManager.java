// Stand-in for Minecraft's ServerAdvancementManager: the advancements the mods ship under data/<namespace>/advancement/.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager(List<Path> roots) {
        // Only ids are kept; unlike Minecraft, the JSON bodies are never parsed.
        RegistryDataLoader.forEachJson(roots, "advancement", (id, json) -> advancements.put(id, new AdvancementHolder(id)));
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
