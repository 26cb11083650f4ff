/*
 * Collects spans from any caller into an unlimited channel, and one coroutine on the IO dispatcher
 * moves them into a mutex-guarded list and passes copies of that list to send in batches. enqueue
 * drops spans until start has created the channel, and for good after close. Nothing is sent
 * before enable, so spans pile up until then. When the worker is cancelled, its finally block
 * drains the channel and flushes once if enabled.
 */
package com.yandex.fintechsdk.core.telemetry.impl.queue

import com.yandex.fintechsdk.core.telemetry.api.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class SpanBatchQueue(
    private val scope: CoroutineScope,
    private val timeSend: Long,
    private val batchSize: Int,
    private val send: suspend (List<Span>) -> Unit,
) {

    /**
     * Null until start, so enqueue before start is a silent no-op.
     */
    private var channel: Channel<Span>? = null

    private var job: Job? = null

    /**
     * Set by enable; it gates every send, including the final flush.
     */
    private var ready = false

    private var closed = false

    private val batch = ArrayList<Span>()

    /**
     * Reset whenever a span is received, so the elapsed check measures quiet time since the last
     * arrival.
     */
    private var lastSendTime: Long = System.currentTimeMillis()

    private val mutex = Mutex()

    private suspend fun addInQueue(span: Span) {
        mutex.withLock {
            batch.add(span)
        }
    }

    private suspend fun queueIsNotEmpty(): Boolean {
        mutex.withLock {
            return batch.isNotEmpty()
        }
    }

    /**
     * send gets a copy, so the clear that follows cannot change it; holding the lock across send
     * makes addInQueue wait until send returns.
     */
    private suspend fun sendBatch() {
        mutex.withLock {
            send(batch.toList())
            batch.clear()
        }
    }

    fun enqueue(value: Span) {
        if (closed) {
            return
        }

        channel?.trySend(value)
    }

    fun close() {
        // Cancelling still runs the worker's finally block, which flushes pending spans.
        job?.cancel()
        job = null

        closed = true
    }

    fun start() {
        if (job == null) {
            channel = Channel(Channel.UNLIMITED)
            job = scope.launch(Dispatchers.IO) {
                var isNotEmpty = false
                try {
                    while (true) {
                        if (isNotEmpty && ready) {
                            val timeSinceLastSend = System.currentTimeMillis() - lastSendTime
                            if (timeSinceLastSend >= timeSend || batch.size >= batchSize) {
                                sendBatch()
                            }
                        }
                        if (!isActive) break

                        // With timeSend 5000 and batchSize 10, ten quick spans go out on the next
                        // pass; a lone span goes out after about 5000 ms with no new arrivals.
                        val span = withTimeoutOrNull(timeSend) { channel?.receiveCatching()?.getOrNull() }

                        if (span != null) {
                            addInQueue(span)
                            lastSendTime = System.currentTimeMillis()
                        }

                        isNotEmpty = queueIsNotEmpty()
                    }
                } finally {
                    // Take all pending spans and flush the batch even after cancellation
                    withContext(NonCancellable) {
                        while (true) {
                            val span = channel?.tryReceive()?.getOrNull() ?: break
                            addInQueue(span)
                        }
                        if (queueIsNotEmpty() && ready) {
                            sendBatch()
                        }
                    }
                }
            }
        }
    }

    fun enable() {
        ready = true
    }

    /**
     * Unlike close, enqueue keeps accepting spans; a later start creates a fresh channel and
     * worker.
     */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
