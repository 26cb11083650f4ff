/*
 * Collects the spans of one trace and sends them in batches. Every span built here hands itself to
 * addSpanToQueue, which feeds SpanBatchQueue, and that queue sends through
 * SpanDataSource.sendSpans. Batches the data source reports as failed go to UnsentSpanQueue, which
 * is given sendUnsentSpan to push them again as raw bytes. Each enqueue first calls register and
 * start, which pair with the unregister and cancel calls in pause.
 */
package com.yandex.fintechsdk.core.telemetry.impl

import android.content.Context
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.telemetry.api.Span
import com.yandex.fintechsdk.core.telemetry.impl.queue.SpanBatchQueue
import com.yandex.fintechsdk.core.telemetry.impl.queue.UnsentSpanQueue
import com.yandex.fintechsdk.core.telemetry.impl.sender.SpanDataSource
import com.yandex.fintechsdk.core.telemetry.impl.utils.generateRandomHex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class OpenTelemetryTracerImpl private constructor(
    context: Context,
    scopeName: String,
    resources: Map<String, String>,
    endpoint: String,
    coroutineScope: CoroutineScope,
    timeSend: Long,
    batchSize: Int,
    private val traceId: String,
    private val rootSpanId: String,
    private val rootSpanName: String
) : OpenTelemetryTracer {
    override val isEnabled = true
    /**
     * The data source is created on first access of value, and the batchQueue initializer below
     * makes that access. It receives errorSending as its failure callback.
     */
    private val dataSource = lazy { createDataSource(resources, endpoint, scopeName, this) }
    /**
     * timeSend and batchSize come from the Builder, with defaults of 5000 and 30.
     */
    private val batchQueue = SpanBatchQueue(coroutineScope, timeSend, batchSize, dataSource.value::sendSpans)
    /**
     * Receives failed batches from errorSending and is handed sendUnsentSpan for resending stored
     * batches.
     */
    private val unsentQueue = UnsentSpanQueue(context, coroutineScope, ::sendUnsentSpan)

    private fun addSpanToQueue(span: Span) {
        // This runs before every enqueue, so both queues are registered and started again even
        // after pause has unregistered and cancelled them.
        clearQueues()
        batchQueue.enqueue(span)
    }

    private fun createDataSource(
        resources: Map<String, String>,
        endpoint: String,
        scopeName: String,
        impl: OpenTelemetryTracerImpl
    ) = SpanDataSource(resources, endpoint, scopeName, impl::errorSending)

    // A batch that failed to send is kept for a later resend
    private suspend fun errorSending(batch: ByteArray) {
        unsentQueue.offer(batch)
    }

    private fun getDataSource() = dataSource.value

    /**
     * Sends each stored batch in list order, with one sendBytes call per batch. An exception from
     * one call stops the remaining batches.
     */
    private suspend fun sendUnsentSpan(unsentBatch: List<ByteArray>) =
        unsentBatch.forEach { getDataSource().sendBytes(it) }

    private fun clearQueues() {
        unsentQueue.register()
        batchQueue.start()
    }

    override fun startTrace() {
        Span.SpanBuilder(traceId, rootSpanName, this::addSpanToQueue)
            .asRoot()
            .setSpanId(rootSpanId)
            .start()
        // The root span gets rootSpanId as its id. That is the same id createSpanBuilder sets as
        // the parent of all other spans.
        batchQueue.enable()
    }

    override fun pause() {
        unsentQueue.unregister()
        batchQueue.cancel()
    }

    override fun destroy() {
        batchQueue.close()
        unsentQueue.reset()
    }

    /**
     * Spans built here share the trace id and have the root span as parent, even if startTrace has
     * not been called.
     */
    override fun createSpanBuilder(spanName: String): Span.SpanBuilder =
        Span.SpanBuilder(traceId, spanName, this::addSpanToQueue).setParentSpanId(rootSpanId)

    /**
     * Settings that are never set keep their defaults: a Default-dispatcher scope, a generated hex
     * trace id, a new span id and the root name "New session".
     */
    class Builder(
        private val context: Context,
        private val scopeName: String,
        private val endpoint: String
    ) {
        private var timeSend: Long = 5000
        private var batchSize = 30
        private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
        private val resources = mutableMapOf<String, String>()
        private var traceId: String = generateRandomHex()
        private var rootSpanId: String = Span.newSpanId()
        private var rootSpanName: String = "New session"

        fun build(): OpenTelemetryTracerImpl =
            OpenTelemetryTracerImpl(
                context,
                scopeName,
                resources,
                endpoint,
                coroutineScope,
                timeSend,
                batchSize,
                traceId,
                rootSpanId,
                rootSpanName
            )

        fun setScope(scope: CoroutineScope): Builder = apply { coroutineScope = scope }

        // The given id becomes the root span's id and the parent of every span from
        // createSpanBuilder.
        fun setRootSpanId(parentSpanId: String): Builder =
            apply { rootSpanId = parentSpanId }

        // Entries with an existing key overwrite the earlier value.
        fun putAttributes(attributes: Map<String, String>): Builder =
            apply { resources.putAll(attributes) }

        fun setRootSpanName(name: String): Builder = apply { rootSpanName = name }

        fun setTraceId(traceId: String): Builder = apply { this.traceId = traceId }
    }
}
