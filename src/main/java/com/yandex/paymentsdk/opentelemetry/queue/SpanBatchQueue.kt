/*
 * Collects spans from an unlimited channel into a mutex-guarded list and passes them to send in
 * batches, from a loop on Dispatchers.IO. start creates the channel, so enqueue drops spans until
 * start runs. The loop sends only after enableFlush, once batchSize spans are queued or timeSend
 * ms pass with no new span. When the loop is cancelled, its finally block runs drainAndSend, and
 * close also makes later enqueue calls no-ops.
 */
package com.yandex.paymentsdk.opentelemetry.queue

import com.yandex.paymentsdk.opentelemetry.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SpanBatchQueue(
    private val coroutineScope: CoroutineScope,
    private val timeSend: Long,
    private val batchSize: Int,
    private val send: suspend (List<Span>) -> Unit
) {

    private var channel: Channel<Span>? = null
    private var job: Job? = null
    private var flushEnabled = false
    private var closed = false
    private val spans = mutableListOf<Span>()
    private var lastSendTime = System.currentTimeMillis()
    private val mutex = Mutex()

    private suspend fun addInQueue(span: Span) {
        mutex.withLock { spans.add(span) }
    }

    private suspend fun isQueueNotEmpty() = mutex.withLock { spans.isNotEmpty() }

    /**
     * The mutex stays held during send, so addInQueue waits for delivery; spans are cleared only
     * after send returns.
     */
    private suspend fun sendBatch() {
        mutex.withLock {
            send(spans.toList())
            spans.clear()
        }
    }

    // Takes all pending spans from the channel and flushes whatever is queued.
    private suspend fun drainAndSend() {
        while (true) {
            // tryReceive never suspends, so the loop ends once the channel is empty or null.
            val span = channel?.tryReceive()?.getOrNull() ?: break
            addInQueue(span)
        }
        if (isQueueNotEmpty() && flushEnabled) {
            sendBatch()
        }
    }

    fun enqueue(value: Span) {
        if (closed) return
        channel?.trySend(value)
    }

    fun close() {
        job?.cancel()
        job = null
        // The clear runs in a new coroutine because withLock must suspend, so it can finish after
        // close returns.
        coroutineScope.launch { mutex.withLock { spans.clear() } }
        closed = true
    }

    fun start() {
        // stop sets job to null, so start can run again and make a new channel.
        if (job != null) return
        channel = Channel(capacity = Channel.UNLIMITED)
        job = coroutineScope.launch(Dispatchers.IO) {
            try {
                while (isActive) {
                    // A timeout yields null, so the flush check below still runs when no span
                    // arrives.
                    withTimeoutOrNull(timeSend) {
                        channel?.receiveCatching()?.getOrNull()
                    }?.let {
                        addInQueue(it)
                        lastSendTime = System.currentTimeMillis()
                    }
                    if (isQueueNotEmpty() && flushEnabled) {
                        val currentTime = System.currentTimeMillis()
                        val timeSinceLastSend = currentTime - lastSendTime
                        // With batchSize 10 and timeSend 5000, the tenth span sends at once, and
                        // fewer spans wait about 5000 ms without a new arrival.
                        if (timeSinceLastSend >= timeSend || spans.size >= batchSize) {
                            sendBatch()
                        }
                    }
                }
            } finally {
                drainAndSend()
            }
        }
    }

    fun enableFlush() {
        flushEnabled = true
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
