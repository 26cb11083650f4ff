/*
 * Builds an MVIKotlin store that drives a web challenge. At startup it publishes WebView
 * parameters built from the ChallengeWebCase. When a return URL arrives, it hides the WebView,
 * hands the URL to the case, waits for the case result and then flags the challenge finished. The
 * executor turns actions and wishes into messages, and the reducer copies each message into the
 * matching State field.
 */
package com.yandex.passport.internal.ui.bouncer.challenge

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.yandex.passport.common.mvi.SafeCoroutineExecutor
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParamsFactory

/**
 * The store takes Wish intents, exposes State, and publishes no labels, since its label type is
 * Nothing.
 */
internal typealias BouncerChallengeStore = Store<BouncerChallengeViewModel.Wish, BouncerChallengeViewModel.State, Nothing>

internal class BouncerChallengeStoreFactory(
    private val storeFactory: StoreFactory,
    private val webCase: ChallengeWebCase,
) {

    private sealed interface Action {
        data object Init : Action
    }

    private sealed interface Msg {

        data class ChallengeFinished(val isWebChallengeFinished: Boolean) : Msg

        data class WebViewParams(val webViewParams: ChallengeWebViewParams?) : Msg
    }

    // SimpleBootstrapper sends Init once, so webViewParams is filled right after creation without
    // any Wish from the UI.
    fun createStore(): BouncerChallengeStore = storeFactory.create(
        name = "BouncerChallengeStore",
        initialState = BouncerChallengeViewModel.State(),
        bootstrapper = SimpleBootstrapper(Action.Init),
        executorFactory = ::createExecutor,
        reducer = ReducerImpl
    )

    private fun createExecutor():
            Executor<BouncerChallengeViewModel.Wish, Action, BouncerChallengeViewModel.State, Msg, Nothing> =
        ExcecutorImpl(webCase)

    private class ExcecutorImpl(
        private val webCase: ChallengeWebCase,
    ) : SafeCoroutineExecutor<BouncerChallengeViewModel.Wish, Action, BouncerChallengeViewModel.State, Msg, Nothing>() {

        override suspend fun handleAction(action: Action) = when (action) {
            Action.Init -> sendWebViewParams()
        }

        override suspend fun handleIntent(intent: BouncerChallengeViewModel.Wish) = when (intent) {
            is BouncerChallengeViewModel.Wish.ProcessReturnUrl -> processReturnUrl(intent.url)
        }

        override suspend fun handleError(throwable: Throwable) {
            // При ошибке считаем, что задание не выполнено.
            webCase.result.complete(false)
        }

        private fun sendWebViewParams() =
            dispatch(Msg.WebViewParams(ChallengeWebViewParamsFactory().create(webCase)))

        private suspend fun processReturnUrl(url: CommonUrl) {
            // Clearing the parameters first moves the state from (false, params) to (false, null)
            // before the case is finished, and then to (true, null) once the result arrives.
            dispatch(Msg.WebViewParams(null))

            webCase.finishWithUrl(url.urlString)

            // Ожидаем завершения кейса
            webCase.result.await()

            // The awaited Boolean is not read, so the flag becomes true as soon as result
            // completes.
            dispatch(Msg.ChallengeFinished(true))
        }
    }

    private object ReducerImpl : Reducer<BouncerChallengeViewModel.State, Msg> {

        /**
         * Each message replaces exactly one field and keeps the other. For example,
         * WebViewParams(null) leaves isWebChallengeFinished unchanged.
         */
        override fun BouncerChallengeViewModel.State.reduce(msg: Msg): BouncerChallengeViewModel.State = when (msg) {
            is Msg.WebViewParams -> copy(webViewParams = msg.webViewParams)
            is Msg.ChallengeFinished -> copy(isWebChallengeFinished = msg.isWebChallengeFinished)
        }
    }
}
