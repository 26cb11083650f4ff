/*
 * Publishes the init response's meta JSON, as a string or null when absent, on the model's
 * completion flow.
 */
package com.yandex.payment.divkit.select

import com.yandex.xplat.payment.sdk.InitPaymentResponse

internal class CompletionPayloadEmitter(
    private val model: DKSelectViewModel,
    private val response: InitPaymentResponse,
) {
    suspend fun emitCompletion() {
        model.completionFlow.emit(response.metaJson?.toString())
    }
}
