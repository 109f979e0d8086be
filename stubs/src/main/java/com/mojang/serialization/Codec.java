// Stand-in for DataFixerUpper's Codec: decodes values of type A from a DynamicOps format and encodes them back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /** Decodes a value; the second half of the pair is the unused remainder of the input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** Encodes a value, merging it into {@code prefix} where that makes sense (maps). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    /** A required field: decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in MapLike[" + input + "]");
                return self.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, input).map(t -> { out.put(name, t); return out; });
            }
        };
    }

    /** An optional field: empty when the key is missing, omitted when encoding an empty value. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                if (input.isEmpty()) return DataResult.success(out);
                return self.encodeStart(ops, input.get()).map(t -> { out.put(name, t); return out; });
            }
        };
    }

    /** An optional field with a default: the default when missing, omitted when encoding the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).<Pair<S, T>>map(s -> Pair.of(s, p.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
        };
    }

    // ---- primitives ----

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
    };
    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
    };
    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
        public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); }
    };
    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
        public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); }
    };
    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
        public <T> T write(DynamicOps<T> ops, Double value) { return ops.createDouble(value); }
    };
    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
    };

    // ---- collections ----

    /** A list codec; failing elements are reported and left out of the partial result. */
    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                // The remainder is always ops.empty(); DFU's list codec returns the elements that
                // failed to decode as the remainder.
                return ops.getStream(input).flatMap(stream -> {
                    List<E> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(t -> collect(element.parse(ops, t), out::add, errors));
                    return finish(Collections.unmodifiableList(out), errors);
                }).map(list -> Pair.of(list, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                for (E e : input) collect(element.encodeStart(ops, e), out::add, errors);
                // prefix is ignored, so the list replaces it; DFU builds the list onto prefix.
                return finish(ops.createList(out.stream()), errors);
            }
        };
    }

    /** A map codec over a map-shaped input (a JSON object); keys go through {@code keyCodec}. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach(p -> collect(keyCodec.parse(ops, p.getFirst()).apply2(Pair::of, valueCodec.parse(ops, p.getSecond())),
                            kv -> {
                                if (out.putIfAbsent(kv.getFirst(), kv.getSecond()) != null)
                                    errors.add("Duplicate entry for key: '" + kv.getFirst() + "'");
                            }, errors));
                    return finish(Collections.unmodifiableMap(out), errors);
                }).map(map -> Pair.of(map, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                List<Pair<T, T>> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                input.forEach((k, v) -> collect(keyCodec.encodeStart(ops, k).apply2(Pair::of, valueCodec.encodeStart(ops, v)),
                        out::add, errors));
                // prefix is ignored here too; DFU merges the entries into prefix.
                return finish(ops.createMap(out.stream()), errors);
            }
        };
    }

    /** Two map codecs read from and written to the same map, as a pair. */
    static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Pair<F, S>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return first.decode(ops, input).apply2(Pair::of, second.decode(ops, input));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Pair<F, S> input, DynamicOps<T> ops, Map<String, T> out) {
                return first.encode(input.getFirst(), ops, out)
                        .apply2((a, b) -> out, second.encode(input.getSecond(), ops, out)).setPartial(out);
            }
        };
    }

    private static <R> void collect(DataResult<R> result, java.util.function.Consumer<R> sink, List<String> errors) {
        result.resultOrPartial().ifPresent(sink);
        result.error().ifPresent(e -> errors.add(e.message()));
    }

    private static <R> DataResult<R> finish(R value, List<String> errors) {
        return errors.isEmpty() ? DataResult.success(value) : DataResult.error(() -> String.join("; ", errors), value);
    }
}
