/*
 * A single-method test that answers true or false for a value.
 */
package com.yandex.suggest.helpers;

public interface Predicate<T> {
    boolean test(T t);
}
