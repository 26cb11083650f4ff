/*
 * Turns each ChallengeRequired action into exactly one follow-up action, chosen from the challenge
 * state that challengeHelper reports for that uid. Denied ends the bouncer as Forbidden, Passed
 * emits ChallengeFinished with true, and Needed looks up a web case to show, first invalidating
 * the uid's challenge when isCheckAgain is set. Every other action type is filtered out of the
 * returned flow, so this middleware emits nothing for them.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeStartMiddleware(private val challengeHelper: ChallengeHelper) : Middleware<BouncerAction> {
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ChallengeRequired>().map { challengeRequired ->
            val challengeState = challengeHelper.getChallengeState(challengeRequired.uid)
            // The when is used as a value with no else branch, so it compiles only while it covers
            // every ChallengeState case.
            when (challengeState) {
                GetChallengeUseCase.ChallengeState.Denied -> BouncerAction.OnResult(BouncerResult.Forbidden)
                // Passed skips the challenge UI and passes the original bouncerParameters on with
                // a true result.
                GetChallengeUseCase.ChallengeState.Passed ->
                    BouncerAction.ChallengeFinished(challengeRequired.bouncerParameters, true)
                is GetChallengeUseCase.ChallengeState.Needed -> {
                    // Invalidation comes before getChallengeWebCase, so when isCheckAgain is set the
                    // web case is looked up only after this uid's challenge is invalidated.
                    if (challengeRequired.isCheckAgain) {
                        challengeHelper.invalidateChallenge(challengeRequired.uid)
                    }
                    val webCase = challengeHelper.getChallengeWebCase(challengeRequired.uid, challengeState)
                    // Without a web case the challenge cannot be shown, so the bouncer ends as Error,
                    // not Forbidden.
                    if (webCase != null) {
                        // The challenge UI state keeps the request's uid and theme together with
                        // the web case.
                        BouncerAction.ShowChallenge(BouncerUiState.Challenge(webCase, challengeRequired.uid, challengeRequired.theme))
                    } else {
                        BouncerAction.OnResult(BouncerResult.Error(TAG, "No challenge page for the account"))
                    }
                }
            }
        }

    private companion object {
        const val TAG = "ChallengeStartMiddleware"
    }
}
