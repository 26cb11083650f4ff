/*
 * Routes deeplink events to collectors by API instance id, keeping one shared flow per id that
 * getFlow creates on first use and removeFlow drops.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.data.deeplink

import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitFlowExternalEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class DeeplinkFlowEventRepository {

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<PaymentKitFlowExternalEvent>>()

    fun getFlow(apiInstanceId: String): Flow<PaymentKitFlowExternalEvent> =
        flows.getOrPut(apiInstanceId) {
            MutableSharedFlow(extraBufferCapacity = 10)
        }

    fun emit(apiInstanceId: String, event: PaymentKitFlowExternalEvent) {
        // Events for an id with no flow are dropped, and tryEmit never suspends, so an event is
        // lost when the ten-slot buffer is full.
        flows[apiInstanceId]?.tryEmit(event)
    }

    fun removeFlow(apiInstanceId: String) {
        flows.remove(apiInstanceId)
    }
}
