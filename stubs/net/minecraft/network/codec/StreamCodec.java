// Stand-in for Minecraft's StreamCodec: a bare constant holder, as network sync is not stood in.
package net.minecraft.network.codec;

public class StreamCodec<B, V> {
    public static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>();
    }
}
