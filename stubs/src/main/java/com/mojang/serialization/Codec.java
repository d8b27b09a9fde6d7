// Stand-in for DataFixerUpper's Codec, reduced to the way the game writes and reads a component value:
// encodeStart turns a value into its saved form, parse turns the saved form back into a value.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    DataResult<Object> encodeStart(A value);

    DataResult<A> parse(Object saved);

    Codec<String> STRING = new Codec<>() {
        public DataResult<Object> encodeStart(String value) { return DataResult.success(value); }

        public DataResult<String> parse(Object saved) {
            return saved instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + saved);
        }
    };

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public DataResult<Object> encodeStart(S value) { return self.encodeStart(from.apply(value)); }

            @SuppressWarnings("unchecked")
            public DataResult<S> parse(Object saved) {
                DataResult<A> read = self.parse(saved);
                return read.isError() ? DataResult.error(() -> "Not readable: " + saved) : (DataResult<S>) to.apply(read.result().orElseThrow());
            }
        };
    }
}
