/*
 * Turns each ChallengeFinished action into a follow-up action. A passed challenge leads to a new
 * Route with the same bouncer parameters, and a failed one ends the flow with a Forbidden result.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeFinishMiddleware : Middleware<BouncerAction> {

    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Every other action type is dropped here, and each ChallengeFinished yields exactly one
        // action.
        return actions.filterIsInstance<BouncerAction.ChallengeFinished>().map { action ->
            action.toRouteOrResult()
        }
    }

    private fun BouncerAction.ChallengeFinished.toRouteOrResult(): BouncerAction {
        return if (result) {
            BouncerAction.Route(bouncerParameters)
        } else {
            BouncerAction.OnResult(BouncerResult.Forbidden)
        }
    }
}
