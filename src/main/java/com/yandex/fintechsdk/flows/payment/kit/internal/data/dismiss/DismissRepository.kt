/*
 * Holds one dismiss signal flow per API instance id: createFlow registers it and replaces any
 * earlier one, getFlow returns it or null, and removeFlow forgets it.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.data.dismiss

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class DismissRepository {

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Unit>>()

    fun getFlow(apiInstanceId: String) = flows[apiInstanceId]

    fun createFlow(apiInstanceId: String): MutableSharedFlow<Unit> {
        // Replay of one with DROP_OLDEST means emitting never suspends, and a late collector still
        // sees the latest dismiss.
        val flow =
            MutableSharedFlow<Unit>(
                replay = 1, // The last value is replayed to subscribers that start collecting later.
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
        flows[apiInstanceId] = flow
        return flow
    }

    fun removeFlow(apiInstanceId: String) {
        flows.remove(apiInstanceId)
    }
}
