package com.yandex.payment.divkit.select

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that emits a Hide3ds event via the shared events flow.
 */
internal class Hide3dsCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = emitHide3dsEvent(value)

    suspend fun emitHide3dsEvent(unit: Unit) {
        // The Unit value carries no data, so each emission becomes exactly one Hide3ds event.
        refactor.sharedEvents.emit(IncomingChallengeEvent.Hide3ds)
    }
}
