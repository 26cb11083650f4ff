/*
 * Ids are clock time plus a per-instance counter.
 */
package com.yandex.xplat.eventus.common

open class TimestampEventIdProvider(private val timeProvider: TimeProvider) : EventIdProvider {
    private var counter = 0.toLong()

    private fun increment() {
        counter++
    }

    override fun getId(): Long {
        // Counter rises before use: at time 1000, the first two calls return 1001 and 1002.
        increment()
        return timeProvider.now() + counter
    }
}
