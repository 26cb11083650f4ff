/*
 * Wrapper around a MutableSet that exposes adding, iteration, size and membership checks.
 */
package com.yandex.xplat.common

class YSSet<T> (val values: MutableSet<T> = mutableSetOf<T>()) {
    /**
     * Copies the other set's elements into a fresh set, while the primary constructor keeps the
     * given set itself and so shares later changes with it.
     */
    constructor(other: YSSet<T>) : this() {
        values.addAll(other.values)
    }

    constructor(iterable: Iterable<T>) : this(iterable.toMutableSet())

    /**
     * Returns the backing set, not whether the element was new.
     */
    fun add(element: T): MutableSet<T> {
        values.add(element)
        return values
    }

    fun forEach(action: (T) -> Unit) {
        values.forEach(action)
    }

    fun size(): Int {
        return values.size
    }

    fun contains(element: T): Boolean {
        return values.contains(element)
    }

    fun asIterable(): Iterable<T> {
        return values
    }
}
