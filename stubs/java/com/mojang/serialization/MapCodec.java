// Stand-in for DataFixerUpper's MapCodec: encodes a value's fields into a map.
package com.mojang.serialization;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /**
     * Maps encoding only; DFU's xmap also decodes through to.
     */
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(B input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }
        };
    }
}
