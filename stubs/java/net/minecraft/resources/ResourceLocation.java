// Stand-in for Minecraft's ResourceLocation: a namespaced id.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String namespace, String path) {
    public static final Codec<ResourceLocation> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ResourceLocation input) {
            return DataResult.success(ops.createString(input.toString()));
        }

        @Override
        public <T> DataResult<ResourceLocation> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(ResourceLocation::parse);
        }
    };
    public static final StreamCodec<Object, ResourceLocation> STREAM_CODEC = new StreamCodec<>() { };

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /**
     * Unlike Minecraft, which throws ResourceLocationException for characters outside its allowed
     * set, this stub accepts any string without checking it.
     */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    public ResourceLocation withPrefix(String prefix) {
        return new ResourceLocation(namespace, prefix + path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
