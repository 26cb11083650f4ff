/*
 * Turns every Unit collected from a flow into one IncomingChallengeEvent.Hide3ds on the model's
 * incoming challenge events; the Unit itself is ignored.
 */
package com.yandex.payment.divkit.select

import kotlinx.coroutines.flow.FlowCollector

internal class Hide3dsChallengeCollector(
    private val model: DKSelectViewModel,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = hide3dsChallenge(value)

    suspend fun hide3dsChallenge(unit: Unit) {
        model.incomingChallengeEvents.emit(IncomingChallengeEvent.Hide3ds)
    }
}
