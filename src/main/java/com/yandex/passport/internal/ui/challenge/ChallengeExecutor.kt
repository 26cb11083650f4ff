package com.yandex.passport.internal.ui.challenge

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import kotlinx.coroutines.launch

/**
 * The executor of the stores that change an account behind the challenge check (set-current,
 * logout): when the store starts it asks the check for [challengeUid] and runs [change] once the
 * check lets the account through or the challenge page comes back passed. A refused account is
 * left as it is; a null [challengeUid] needs no check.
 */
internal class ChallengeExecutor<Wish : Any, State : Any>(
    private val challengeUid: Uid?,
    private val challengeHelper: ChallengeHelper,
    private val returnUrl: (Wish) -> CommonUrl,
    private val change: suspend () -> Result<Any?>,
) : CoroutineExecutor<Wish, Unit, State, ChallengeExecutor.Msg, Nothing>() {

    sealed interface Msg {
        data class ChallengePassed(val passed: Boolean) : Msg
        data class Error(val throwable: Throwable) : Msg
        data class ShowChallenge(val params: ChallengeWebViewParams) : Msg
    }

    override fun executeAction(action: Unit) {
        checkChallenge()
    }

    override fun executeIntent(intent: Wish) {
        if (isPassed(returnUrl(intent))) runChange() else dispatch(Msg.ChallengePassed(false))
    }

    /**
     * The challenge page comes back to the return address with status=ok once it is passed.
     */
    private fun isPassed(url: CommonUrl): Boolean = url.getQueryParameter(STATUS) == STATUS_OK

    /**
     * A challenge page is shown first when the check asks for one.
     */
    private fun checkChallenge() {
        val uid = challengeUid ?: return runChange()
        scope.launch {
            when (val state = challengeHelper.getChallengeState(uid)) {
                GetChallengeUseCase.ChallengeState.Passed -> runChange()
                GetChallengeUseCase.ChallengeState.Denied -> dispatch(Msg.ChallengePassed(false))
                is GetChallengeUseCase.ChallengeState.Needed -> {
                    val webCase = challengeHelper.getChallengeWebCase(uid, state)
                    if (webCase != null) {
                        dispatch(Msg.ShowChallenge(ChallengeWebViewParams(webCase.startUrl, webCase.returnUrl, false, false)))
                    } else {
                        dispatch(Msg.ChallengePassed(false))
                    }
                }
            }
        }
    }

    private fun runChange() {
        scope.launch {
            change()
                .onSuccess { dispatch(Msg.ChallengePassed(true)) }
                .onFailure { dispatch(Msg.Error(it)) }
        }
    }

    private companion object {
        const val STATUS = "status"
        const val STATUS_OK = "ok"
    }
}
