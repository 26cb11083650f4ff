/*
 * Maps API instance ids to event flows supplied by callers, and removeFlow forgets the flow for an
 * id.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.data.transportcards

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow

class TransportCardsEventRepository {

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    fun putFlow(apiInstanceId: String, eventFlow: MutableSharedFlow<Any>) {
        flows[apiInstanceId] = eventFlow
    }

    /**
     * With nothing stored, a fresh flow is returned but not stored, so each such call gets a
     * different instance.
     */
    fun getFlow(apiInstanceId: String): MutableSharedFlow<Any> = flows[apiInstanceId] ?: MutableSharedFlow()

    fun removeFlow(apiInstanceId: String) {
        flows.remove(apiInstanceId)
    }
}
