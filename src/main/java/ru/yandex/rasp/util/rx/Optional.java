/*
 * Wraps a possibly null value so Rx streams can carry absence; a null value field is the only
 * marker of emptiness, and each accessor checks it before use.
 */
package ru.yandex.rasp.util.rx;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

/**
 * A value that may be absent, for Rx streams, which cannot carry null.
 */
public final class Optional<T> {

    /**
     * One shared empty instance serves every type parameter, because holding no value makes the
     * unchecked cast in empty() harmless.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            // of rejects null outright, while ofNullable maps null to the shared empty instance
            // instead.
            throw new NullPointerException("value");
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * get throws when empty, so check isPresent or use orElse first.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
