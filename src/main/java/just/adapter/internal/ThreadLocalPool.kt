package just.adapter.internal

import java.util.ArrayList

/**
 * Per-thread pool of up to capacityPerThread instances. Items released beyond that limit are
 * dropped.
 */
class ThreadLocalPool<T : Any>(
    private val capacityPerThread: Int,
    private val factory: () -> T
) {

    private val threadLocal = ThreadLocal<ArrayList<T>>()

    fun acquire(): T {

        val pool: ArrayList<T>? = threadLocal.get()
        // An absent or empty pool falls back to a fresh instance from the factory. A pooled instance
        // leaves the pool until it is released, so two callers never hold the same one.
        return pool?.takeIf { it.isNotEmpty() }?.removeAt(pool.lastIndex) ?: factory.invoke()
    }

    fun release(item: T) {

        val pool: ArrayList<T> = threadLocal.get() ?: ArrayList<T>(capacityPerThread).also { threadLocal.set(it) }
        if (pool.size < capacityPerThread) {
            pool.add(item)
        }
    }
}
