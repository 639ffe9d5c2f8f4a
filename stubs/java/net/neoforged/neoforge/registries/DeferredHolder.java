// Stand-in for NeoForge's DeferredHolder: an entry that is bound when its registry's RegisterEvent fires.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    R bind(R value) {
        this.value = (T) value;
        return value;
    }

    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return value;
    }
}
