// Stand-in for Minecraft's RegistryAccess: the registries of one server, by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /**
     * Minecraft's RegistryAccess has no add; its registries are fixed once it is built.
     */
    public <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }

    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return registryOrThrow(key);
    }
}
