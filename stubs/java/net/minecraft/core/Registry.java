// Stand-in for Minecraft's Registry: ids to values, each with its holder, and the registry's tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<ResourceLocation, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Registering an id twice here rebinds its holder and keeps the old value's id entry,
        // where Minecraft's registries reject a duplicate key.
        registry.holder(id).bindValue(value);
        registry.ids.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> holder(ResourceLocation id) {
        return holders.computeIfAbsent(id, location -> new Holder.Reference<>(this, ResourceKey.create(key, location)));
    }

    public void bindTag(ResourceLocation tag, List<Holder<T>> values) {
        tags.put(tag, new HolderSet.Named<>(values));
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = holders.get(id);
        return holder == null || !holder.isBound() ? null : holder.value();
    }

    public boolean containsKey(ResourceLocation id) {
        return get(id) != null;
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) {
        return Optional.ofNullable(holders.get(entry.location())).filter(Holder.Reference::isBound);
    }

    @Override
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag.location()));
    }
}
