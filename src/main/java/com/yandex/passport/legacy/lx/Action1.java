package com.yandex.passport.legacy.lx;

/**
 * An interface representing a void function of one parameter.
 *
 * @param <T> the first argument type
 */
public interface Action1<T> {
    /**
     * Call the single argument function with the value of T.
     *
     * @param t the parameter
     */
    void call(T t);
}
