// Stand-in for Minecraft's RegistryOps: DynamicOps for a server's registries (the codecs here look nothing up).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        // The registry access is dropped, so unlike Minecraft's RegistryOps no holder or tag
        // lookup is offered to codecs.
        return new RegistryOps<>(delegate);
    }

    @Override public T createString(String value) { return delegate.createString(value); }
    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    @Override public T emptyMap() { return delegate.emptyMap(); }
    @Override public DataResult<T> mergeToMap(T map, T key, T value) { return delegate.mergeToMap(map, key, value); }
}
