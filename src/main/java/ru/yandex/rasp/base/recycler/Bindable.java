/*
 * Declares one callback through which a holder receives the item it shows.
 */
package ru.yandex.rasp.base.recycler;

public interface Bindable<T> {
    void bind(T item);
}
