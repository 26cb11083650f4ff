package com.yandex.passport.internal.ui.challenge.changecurrent

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.ChallengeData
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentComposeViewModel.Wish
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import kotlinx.coroutines.launch

/**
 * The set-current screen's store: it makes the chosen account current (or clears the current one
 * for a null uid) when it starts, or when the challenge page comes back passed.
 */
internal class SetCurrentStoreFactory(
    private val storeFactory: StoreFactory,
    private val uid: Uid?,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
) {

    fun create(): Store<Wish, State, Nothing> = storeFactory.create(
        name = "SetCurrentStore",
        initialState = State(challengeData = uid?.let { ChallengeData(uid = it, challengeUid = it) }),
        bootstrapper = SimpleBootstrapper(Action.SetCurrent),
        executorFactory = { ExecutorImpl(uid, setCurrentAccountUseCase) },
        reducer = ReducerImpl,
    )

    private sealed interface Action {
        data object SetCurrent : Action
    }

    private sealed interface Msg {
        data class ChallengePassed(val passed: Boolean) : Msg
        data class Error(val throwable: Throwable) : Msg
    }

    private object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.ChallengePassed -> copy(isChallengePassed = msg.passed, webViewParams = null)
            is Msg.Error -> copy(error = msg.throwable)
        }
    }

    private class ExecutorImpl(
        private val uid: Uid?,
        private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
    ) : CoroutineExecutor<Wish, Action, State, Msg, Nothing>() {

        override fun executeAction(action: Action) {
            when (action) {
                Action.SetCurrent -> setCurrent()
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
