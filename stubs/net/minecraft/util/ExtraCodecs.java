// Stand-in for Minecraft's ExtraCodecs: a bare constant, as saving is not stood in.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = new Codec<>();
}
