package com.yandex.passport.internal.ui.challenge.changecurrent

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.ChallengeData
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.Wish
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import kotlinx.coroutines.launch

/**
 * The set-current screen's store: it makes the chosen account current (or clears the current one
 * for a null uid) when it starts and the challenge check lets the account through, or when the
 * challenge page comes back passed.
 */
internal class SetCurrentStoreFactory(
    private val storeFactory: StoreFactory,
    private val uid: Uid?,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
    private val challengeHelper: ChallengeHelper,
) {

    fun create(): Store<Wish, State, Nothing> = storeFactory.create(
        name = "SetCurrentStore",
        initialState = State(challengeData = uid?.let { ChallengeData(uid = it, challengeUid = it) }),
        bootstrapper = SimpleBootstrapper(Action.SetCurrent),
        executorFactory = { ExecutorImpl(uid, setCurrentAccountUseCase, challengeHelper) },
        reducer = ReducerImpl,
    )

    private sealed interface Action {
        data object SetCurrent : Action
    }

    private sealed interface Msg {
        data class ChallengePassed(val passed: Boolean) : Msg
        data class Error(val throwable: Throwable) : Msg
        data class ShowChallenge(val params: ChallengeWebViewParams) : Msg
    }

    private object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.ChallengePassed -> copy(isChallengePassed = msg.passed, webViewParams = null)
            is Msg.Error -> copy(error = msg.throwable)
            is Msg.ShowChallenge -> copy(webViewParams = msg.params)
        }
    }

    private class ExecutorImpl(
        private val uid: Uid?,
        private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
        private val challengeHelper: ChallengeHelper,
    ) : CoroutineExecutor<Wish, Action, State, Msg, Nothing>() {

        override fun executeAction(action: Action) {
            when (action) {
                Action.SetCurrent -> checkChallenge()
            }
        }

        override fun executeIntent(intent: Wish) {
            when (intent) {
                is Wish.ProcessReturnUrl -> if (isPassed(intent.url)) setCurrent() else dispatch(Msg.ChallengePassed(false))
            }
        }

        /**
         * The challenge page comes back to the return address with status=ok once it is passed.
         */
        private fun isPassed(url: CommonUrl): Boolean = url.getQueryParameter(STATUS) == STATUS_OK

        /**
         * A refused account does not become current; a challenge page is shown first when the
         * check asks for one. Clearing the current account (a null uid) needs no check.
         */
        private fun checkChallenge() {
            val challengeUid = uid ?: return setCurrent()
            scope.launch {
                when (val state = challengeHelper.getChallengeState(challengeUid)) {
                    GetChallengeUseCase.ChallengeState.Passed -> setCurrent()
                    GetChallengeUseCase.ChallengeState.Denied -> dispatch(Msg.ChallengePassed(false))
                    is GetChallengeUseCase.ChallengeState.Needed -> {
                        val webCase = challengeHelper.getChallengeWebCase(challengeUid, state)
                        if (webCase != null) {
                            dispatch(Msg.ShowChallenge(ChallengeWebViewParams(webCase.startUrl, webCase.returnUrl, false, false)))
                        } else {
                            dispatch(Msg.ChallengePassed(false))
                        }
                    }
                }
            }
        }

        private fun setCurrent() {
            scope.launch {
                setCurrentAccountUseCase.execute(uid)
                    .onSuccess { dispatch(Msg.ChallengePassed(true)) }
                    .onFailure { dispatch(Msg.Error(it)) }
            }
        }
    }

    private companion object {
        const val STATUS = "status"
        const val STATUS_OK = "ok"
    }
}
