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
        actions.filterIsInstance<BouncerAction.ChallengeRequired>().map { action ->
            when (val challengeState = challengeHelper.getChallengeState(action.uid)) {
                GetChallengeUseCase.ChallengeState.Denied -> BouncerAction.OnResult(BouncerResult.Forbidden)
                // An already passed challenge skips the web step by emitting
                // ChallengeFinished(true), which ChallengeFinishMiddleware turns into a Route.
                GetChallengeUseCase.ChallengeState.Passed ->
                    BouncerAction.ChallengeFinished(action.bouncerParameters, true)

                is GetChallengeUseCase.ChallengeState.Needed -> {
                    // A repeated check opens a fresh challenge page instead of the one shown
                    // before.
                    if (action.isCheckAgain) {
                        challengeHelper.invalidateChallenge(action.uid)
                    }
                    val webCase = challengeHelper.getChallengeWebCase(action.uid, challengeState)
                    // Without a web case the challenge cannot be shown, so the bouncer ends with
                    // an error, not Forbidden.
                    if (webCase != null) {
                        BouncerAction.ShowChallenge(BouncerUiState.Challenge(webCase, action.uid, action.theme))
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
