package com.yandex.passport.legacy.lx;

/**
 * An interface representing a function of one parameter.
 *
 * @param <T> the argument type
 * @param <R> the return type
 */
public interface Func1<R, T> {

    /**
     * The result type R comes first and the argument type T second.
     */
    R call(T t);
}
