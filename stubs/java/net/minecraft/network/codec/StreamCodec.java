// Stand-in for Minecraft's StreamCodec: network encoding, which the stand-in host never uses.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
