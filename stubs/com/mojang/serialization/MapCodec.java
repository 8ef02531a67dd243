// Stand-in for DataFixerUpper's MapCodec: only the unit codec, which gives its value back when a file is decoded.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public final class MapCodec<A> {
    private final A value;

    private MapCodec(A value) {
        this.value = value;
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(value);
    }

    public A decode(JsonObject json) {
        return value;
    }
}
