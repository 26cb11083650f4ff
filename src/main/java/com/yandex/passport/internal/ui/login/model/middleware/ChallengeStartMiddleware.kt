package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeStartMiddleware(private val challengeHelper: ChallengeHelper) : Middleware<LoginAction> {
    override fun accept(actions: Flow<LoginAction>) =
        actions.filterIsInstance<LoginAction.ChallengeRequired>().map { challengeRequired ->
            val challengeState = challengeHelper.getChallengeState(challengeRequired.uid)
            when (challengeState) {
                GetChallengeUseCase.ChallengeState.Denied -> LoginAction.OnResult(LoginResult.Forbidden)
                // An already passed challenge skips the web step by emitting
                // ChallengeFinished(true), which ChallengeFinishMiddleware turns into a Route.
                GetChallengeUseCase.ChallengeState.Passed ->
                    LoginAction.ChallengeFinished(challengeRequired.loginParameters, true)
                is GetChallengeUseCase.ChallengeState.Needed -> {
                    // Invalidation comes before getChallengeWebCase, so when checkAgain is set the
                    // web case is looked up only after this uid's challenge is invalidated.
                    if (challengeRequired.checkAgain) {
                        challengeHelper.invalidateChallenge(challengeRequired.uid)
                    }
                    val webCase = challengeHelper.getChallengeWebCase(challengeRequired.uid, challengeState)
                    // Without a web case the challenge cannot be shown, so login ends as Error,
                    // not Forbidden.
                    if (webCase != null) {
                        LoginAction.ShowChallenge(LoginUiState.Challenge(webCase, challengeRequired.uid))
                    } else {
                        LoginAction.OnResult(LoginResult.Error)
                    }
                }
            }
        }
}
