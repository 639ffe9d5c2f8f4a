// Stand-in for Minecraft's Holder: a registry entry, known by key and bound to its value once registered.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    Optional<ResourceKey<T>> unwrapKey();

    HolderLookup.RegistryLookup<T> unwrapLookup();

    final class Reference<T> implements Holder<T> {
        private final HolderLookup.RegistryLookup<T> owner;
        private final ResourceKey<T> key;
        private T value;

        Reference(HolderLookup.RegistryLookup<T> owner, ResourceKey<T> key) {
            this.owner = owner;
            this.key = key;
        }

        void bindValue(T value) {
            this.value = value;
        }

        public boolean isBound() {
            return value != null;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "'");
            }
            return value;
        }

        @Override public boolean is(ResourceKey<T> other) { return key.equals(other); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public HolderLookup.RegistryLookup<T> unwrapLookup() { return owner; }

        @Override
        public String toString() {
            // Minecraft's Reference also prints the bound value after the key; this stub prints
            // only the key.
            return "Reference{" + key + "}";
        }
    }
}
