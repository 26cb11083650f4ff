/*
 * Callback that receives one value of type T and returns nothing.
 */
package ru.yandex.rasp.util.rx;

public interface Consumer<T> {
    void accept(T t);
}
