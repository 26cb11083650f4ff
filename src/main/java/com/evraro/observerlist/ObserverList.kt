package com.evraro.observerlist

/**
 * Observers in the order they were added; iteration walks a copy, so an observer may add or
 * remove observers while it is notified.
 */
class ObserverList<T> : Iterable<T> {

    private val observers = mutableListOf<T>()

    @Synchronized
    fun add(observer: T): Boolean = if (observer in observers) false else observers.add(observer)

    @Synchronized
    fun remove(observer: T): Boolean = observers.remove(observer)

    @Synchronized
    fun clear() = observers.clear()

    @Synchronized
    fun isEmpty(): Boolean = observers.isEmpty()

    @Synchronized
    override fun iterator(): Iterator<T> = observers.toList().iterator()
}
