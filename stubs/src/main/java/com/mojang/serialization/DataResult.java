// Stand-in for DataFixerUpper's DataResult: a success value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Carries no Lifecycle; DFU's DataResult also tracks one and combines it in map, flatMap and
 * apply2.
 */
public final class DataResult<R> {
    /** The error side of a result: its message and the partial value, if any. */
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() { return messageSupplier.get(); }

        @Override
        public String toString() { return "DataResult.Error[" + message() + "]"; }
    }

    private final Optional<R> value;          // result on success, partial (maybe empty) on error
    private final Supplier<String> message;   // null on success

    private DataResult(Optional<R> value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(Optional.ofNullable(partial), message);
    }

    public boolean isSuccess() { return message == null; }

    public boolean isError() { return message != null; }

    public Optional<R> result() { return isSuccess() ? value : Optional.empty(); }

    public Optional<Error<R>> error() {
        return isError() ? Optional.of(new Error<>(message, value)) : Optional.empty();
    }

    public Optional<R> resultOrPartial() { return value; }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isError()) onError.accept(message.get());
        return value;
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(message.get());
        return value.get();
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) {
        return new DataResult<>(value.map(f), message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
        if (value.isEmpty()) return new DataResult<>(Optional.empty(), message);
        DataResult<R2> next = f.apply(value.get());
        return message == null ? next : new DataResult<>(next.value, join(message, next.message));
    }

    /** Combines two results: errors are joined, a value exists when both sides have one. */
    public <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> f, DataResult<R2> other) {
        Optional<S> v = value.isPresent() && other.value.isPresent()
                ? Optional.of(f.apply(value.get(), other.value.get())) : Optional.empty();
        return new DataResult<>(v, join(message, other.message));
    }

    public DataResult<R> setPartial(R partial) {
        return isError() ? new DataResult<>(Optional.ofNullable(partial), message) : this;
    }

    /** Joins two (possibly null) error messages with "; ". */
    static Supplier<String> join(Supplier<String> a, Supplier<String> b) {
        if (a == null) return b;
        if (b == null) return a;
        return () -> a.get() + "; " + b.get();
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.Success[" + value.get() + "]"
                : "DataResult.Error[" + message.get() + (value.isPresent() ? ", partial " + value.get() : "") + "]";
    }
}
