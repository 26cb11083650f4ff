/*
 * Records spans for one trace and sends them through two queues. Every span shares the trace id
 * made at construction and is parented to the last span built. Building a span hands it to a
 * SpanBatchQueue, which sends batches through SpanDataSource.sendSpans. Failed payloads return
 * through errorSending into an UnsentSpanQueue, which replays them through sendBytes.
 */
package com.yandex.paymentsdk.opentelemetry

import android.content.Context
import com.yandex.paymentsdk.opentelemetry.queue.SpanBatchQueue
import com.yandex.paymentsdk.opentelemetry.queue.UnsentSpanQueue
import com.yandex.paymentsdk.opentelemetry.sender.SpanDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class OpenTelemetryTracerImpl private constructor(
    context: Context,
    scopeName: String,
    resources: Map<String, String>,
    endpoint: String,
    coroutineScope: CoroutineScope,
    timeSend: Long,
    batchSize: Int
) : OpenTelemetryTracer {

    /**
     * Generated once, so every span from this tracer carries the same trace id.
     */
    private val traceId: String = Span.newTraceId()

    /**
     * Null until the first span is built, so that span gets no parent.
     */
    private var parentSpan: Span? = null

    /**
     * Must stay above queue: initializers run in order, and the queue's initializer reads
     * dataSource.
     */
    private val dataSourceLazy = lazy { createDataSource(resources, endpoint, scopeName, this) }
    private val dataSource: SpanDataSource get() = dataSourceLazy.value

    private fun createDataSource(
        map: Map<String, String>,
        endpoint: String,
        scopeName: String,
        impl: OpenTelemetryTracerImpl
    ): SpanDataSource {
        return SpanDataSource(
            resources = map,
            scopeName = scopeName,
            endpoint = endpoint,
            errorSending = impl::errorSending
        )
    }

    /**
     * Evaluating dataSource::sendSpans creates the data source here, during construction.
     */
    private val queue = SpanBatchQueue(
        coroutineScope,
        timeSend,
        batchSize,
        dataSource::sendSpans
    )

    private val unsentQueue = UnsentSpanQueue(context, coroutineScope, ::sendUnsentSpan)

    /**
     * Runs as the builder's onBuild callback. flushQueues reverses pause(), so a span built while
     * paused still reaches a started queue.
     */
    private fun addSpanToQueue(span: Span) {
        parentSpan = span

        flushQueues()
        queue.enqueue(span)
    }

    /**
     * Callback for SpanDataSource send failures; the payload is kept for a later retry.
     */
    private suspend fun errorSending(data: ByteArray) {
        unsentQueue.offer(data)
    }

    private suspend fun sendUnsentSpan(dataList: List<ByteArray>) {
        dataList.forEach { dataSource.sendBytes(it) }
    }

    private fun flushQueues() {
        unsentQueue.register()
        queue.start()
    }

    /**
     * Only re-enables flushing; the queues are registered and started again by the next built
     * span.
     */
    override fun resume() {
        queue.enableFlush()
    }

    override fun pause() {
        unsentQueue.unregister()
        queue.stop()
    }

    override fun spanBuilder(spanName: String): Span.SpanBuilder {
        val sb = Span.SpanBuilder(
            name = spanName,
            traceId = traceId,
            onBuild = ::addSpanToQueue
        )
        // The most recently queued span becomes the parent of the new one
        parentSpan?.let { sb.setParent(it.context()) }
        return sb
    }

    override fun destroy() {
        queue.close()
        unsentQueue.clear()
    }

    class Builder(
        private val context: Context,
        private val scopeName: String,
        private val endpoint: String
    ) {
        /**
         * Defaults of 5000 ms between sends and 30 spans per batch, passed as timeSend and
         * batchSize.
         */
        private var sendIntervalMillis = 5000L
        private var batchSize = 30
        private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

        private val attributes = mutableMapOf<String, String>()

        fun setScope(scope: CoroutineScope): Builder {
            this.scope = scope
            return this
        }

        fun addAttributes(attributes: Map<String, String>): Builder {
            this.attributes.putAll(attributes)
            return this
        }

        fun build(): OpenTelemetryTracerImpl = OpenTelemetryTracerImpl(
            context = context,
            scopeName = scopeName,
            resources = attributes,
            endpoint = endpoint,
            coroutineScope = scope,
            timeSend = sendIntervalMillis,
            batchSize = batchSize
        )
    }
}
