/*
 * A single-method test on one value that returns true when the value matches.
 */
package ru.yandex.rasp.util;

public interface Predicate<T> {

    boolean test(T value);
}
