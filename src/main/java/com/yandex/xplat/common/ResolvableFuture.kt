/*
 * A one-shot result that threads can block on or subscribe to. setResult stores the value and
 * opens the latch under the object's lock, then hands the queued listeners to their executors. get
 * blocks on the latch until it opens.
 */
package com.yandex.xplat.common

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * A future settled once through setResult; listeners run on their executors when it settles, or at
 * once when they are added later.
 */
class ResolvableFuture<V> private constructor() {
    private val latch = CountDownLatch(1)
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    @Volatile
    private var result: V? = null

    val isDone: Boolean get() = latch.count == 0L

    /**
     * Only the first call stores a value and returns true; later calls return false and change
     * nothing.
     */
    fun setResult(value: V): Boolean {
        val toRun: List<Pair<Runnable, Executor>>
        synchronized(this) {
            if (isDone) {
                return false
            }
            result = value
            latch.countDown()
            toRun = ArrayList(listeners)
            listeners.clear()
        }
        // Listeners start only after the lock is released, so no listener code runs while this
        // object is locked.
        toRun.forEach { (listener, executor) -> executor.execute(listener) }
        return true
    }

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            // The check and the add share setResult's lock, so a listener is either queued before
            // the copy is taken or run directly, never lost.
            if (!isDone) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun get(): V {
        latch.await()
        return result as V
    }

    @Suppress("UNCHECKED_CAST")
    fun get(timeout: Long, unit: TimeUnit): V? {
        // Gives null on timeout, which can't be told apart from a stored null result.
        return if (latch.await(timeout, unit)) result as V else null
    }

    companion object {
        @JvmStatic
        fun <V> create(): ResolvableFuture<V> = ResolvableFuture()
    }
}
