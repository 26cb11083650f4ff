package com.yandex.passport.internal.ui.challenge.logout

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.ui.challenge.ChallengeExecutor
import com.yandex.passport.internal.ui.challenge.ChallengeExecutor.Msg
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.ChallengeData
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeViewModel.Wish
import com.yandex.passport.internal.usecase.LogoutUseCase
import kotlinx.coroutines.Dispatchers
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
        bootstrapper = SimpleBootstrapper(Unit),
        executorFactory = {
            ChallengeExecutor<Wish, State>(challengeData.uid, challengeHelper, { wish ->
                when (wish) {
                    is Wish.ProcessReturnUrl -> wish.url
                }
            }, ::logout)
        },
        reducer = ReducerImpl,
    )

    private object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.ChallengePassed -> copy(isChallengePassed = msg.passed, webViewParams = null)
            is Msg.Error -> copy(error = msg.throwable)
            is Msg.ShowChallenge -> copy(webViewParams = msg.params)
        }
    }

    private suspend fun logout(): Result<Unit> =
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
}
