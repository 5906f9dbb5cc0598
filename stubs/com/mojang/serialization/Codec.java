// Stand-in for the game's serialization library (not served): a codec to and from a text form.
package com.mojang.serialization;

import java.util.function.Function;

public record Codec<A>(Function<A, String> encoder, Function<String, A> decoder) {
    public String encode(A value) {
        return encoder.apply(value);
    }

    public A decode(String data) {
        return decoder.apply(data);
    }
}
