// Stand-in for DataFixerUpper's Codec: a bare constant holder, as saving is not stood in.
package com.mojang.serialization;

public class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>();
}
