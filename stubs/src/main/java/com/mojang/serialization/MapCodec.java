// Stand-in for DataFixerUpper's MapCodec: a codec for some keys of a map (record fields), turned into a Codec by codec().
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Reads the value from the entries of a map (keys as strings, absent keys have no entry). */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Writes the value's keys into {@code out} (in order) and returns it; errors keep {@code out} as partial. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).flatMap(a -> to.apply(a).<S>map(s -> s));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, out));
            }

            @Override
            public String toString() { return self + "[mapped]"; }
        };
    }

    /** This map codec as a codec of whole map-shaped values (JSON objects). */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    entries.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> {
                        if (p.getSecond() != null) map.put(k, p.getSecond());
                    }));
                    return self.decode(ops, map);
                }).map(a -> Pair.of(a, input));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                ops.getMapValues(prefix).result().ifPresent(entries -> entries.forEach(p ->
                        ops.getStringValue(p.getFirst()).result().ifPresent(k -> out.put(k, p.getSecond()))));
                return self.encode(input, ops, out).map(m -> ops.createMap(
                        m.entrySet().stream().map(e -> Pair.of(ops.createString(e.getKey()), e.getValue()))));
            }

            @Override
            public String toString() { return self.toString(); }
        };
    }
}
