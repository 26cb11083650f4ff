package com.yandex.passport.internal.ui.challenge.changecurrent

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ui.challenge.ChallengeExecutor
import com.yandex.passport.internal.ui.challenge.ChallengeExecutor.Msg
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.ChallengeData
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.Wish
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

/**
 * The set-current screen's store: it makes the chosen account current (or clears the current one
 * for a null uid) when it starts and the challenge check lets the account through, or when the
 * challenge page comes back passed. Clearing the current account (a null uid) needs no check.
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
        bootstrapper = SimpleBootstrapper(Unit),
        executorFactory = {
            ChallengeExecutor<Wish, State>(uid, challengeHelper, { wish ->
                when (wish) {
                    is Wish.ProcessReturnUrl -> wish.url
                }
            }) { setCurrentAccountUseCase.execute(uid) }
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
}
