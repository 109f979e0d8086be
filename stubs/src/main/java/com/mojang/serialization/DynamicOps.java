// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build values of a format T (e.g. JSON).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    DataResult<Number> getNumberValue(T input);

    T createNumeric(Number n);

    DataResult<String> getStringValue(T input);

    T createString(String s);

    /** Elements of a list, or an error when the input is not a list. */
    DataResult<Stream<T>> getStream(T input);

    T createList(Stream<T> elements);

    /** Key/value entries of a map, or an error when the input is not a map. */
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    T createMap(Stream<Pair<T, T>> entries);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default T createBoolean(boolean b) { return createNumeric(b ? 1 : 0); }

    default T createInt(int i) { return createNumeric(i); }

    default T createLong(long l) { return createNumeric(l); }

    default T createFloat(float f) { return createNumeric(f); }

    default T createDouble(double d) { return createNumeric(d); }
}
