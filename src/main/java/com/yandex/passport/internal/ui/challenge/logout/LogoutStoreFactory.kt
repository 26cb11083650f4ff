package com.yandex.passport.internal.ui.challenge.logout

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.ChallengeData
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.Wish
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.LogoutUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The logout screen's store: when it starts it asks the challenge check, and logs the account out
 * as its behaviour says once the check lets it through or the challenge page comes back passed;
 * it tells the screen whether the account is out.
 */
internal class LogoutStoreFactory(
    private val storeFactory: StoreFactory,
    private val challengeData: ChallengeData,
    private val logoutUseCase: LogoutUseCase,
    private val accountsRemover: AccountsRemover,
    private val challengeHelper: ChallengeHelper,
) {

    fun create(): Store<Wish, State, Nothing> = storeFactory.create(
        name = "LogoutStore",
        initialState = State(challengeData = challengeData),
        bootstrapper = SimpleBootstrapper(Action.Logout),
        executorFactory = { ExecutorImpl(challengeData, logoutUseCase, accountsRemover, challengeHelper) },
        reducer = ReducerImpl,
    )

    private sealed interface Action {
        data object Logout : Action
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
        private val challengeData: ChallengeData,
        private val logoutUseCase: LogoutUseCase,
        private val accountsRemover: AccountsRemover,
        private val challengeHelper: ChallengeHelper,
    ) : CoroutineExecutor<Wish, Action, State, Msg, Nothing>() {

        override fun executeAction(action: Action) {
            when (action) {
                Action.Logout -> checkChallenge()
            }
        }

        override fun executeIntent(intent: Wish) {
            when (intent) {
                is Wish.ProcessReturnUrl -> if (isPassed(intent.url)) logout() else dispatch(Msg.ChallengePassed(false))
            }
        }

        /**
         * The challenge page comes back to the return address with status=ok once it is passed.
         */
        private fun isPassed(url: CommonUrl): Boolean = url.getQueryParameter(STATUS) == STATUS_OK

        /**
         * A refused account stays in (the screen answers Forbidden); a challenge page is shown
         * first when the check asks for one.
         */
        private fun checkChallenge() {
            scope.launch {
                when (val state = challengeHelper.getChallengeState(challengeData.uid)) {
                    GetChallengeUseCase.ChallengeState.Passed -> logout()
                    GetChallengeUseCase.ChallengeState.Denied -> dispatch(Msg.ChallengePassed(false))
                    is GetChallengeUseCase.ChallengeState.Needed -> {
                        val webCase = challengeHelper.getChallengeWebCase(challengeData.uid, state)
                        if (webCase != null) {
                            dispatch(Msg.ShowChallenge(ChallengeWebViewParams(webCase.startUrl, webCase.returnUrl, false, false)))
                        } else {
                            dispatch(Msg.ChallengePassed(false))
                        }
                    }
                }
            }
        }

        private fun logout() {
            scope.launch {
                logoutUseCase.execute(challengeData.uid)
                    .mapCatching {
                        // Out of every app: the account and its x-token leave the device too; the
                        // removal waits for the account manager, so it runs off the main thread.
                        if (challengeData.logoutBehaviour == LogoutBehaviour.DROP_X_TOKEN) {
                            withContext(Dispatchers.IO) {
                                accountsRemover.removeAccount(challengeData.uid, RevokePlace.UNKNOWN)
                            }
                        }
                    }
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
