/*
 * Builds an MVIKotlin store that, once created, follows two session flows. The urls to load become
 * LoadUrl effects, and the page's events become zero page changes or effects. Screen wishes go
 * through the same executor, which keeps two pieces of state outside State: the loading block and
 * a pending phone number callback. The reducer only sets the zero page and the initial-url flag,
 * and everything else leaves as effects for the screen.
 */
package com.yandex.passport.sloth.ui

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.data.SlothUidVariant
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.ui.SlothViewModel.Effect
import com.yandex.passport.sloth.ui.SlothViewModel.State
import com.yandex.passport.sloth.ui.SlothViewModel.Wish
import com.yandex.passport.sloth.ui.error.ButtonAction
import com.yandex.passport.sloth.ui.error.ButtonMode
import com.yandex.passport.sloth.ui.error.ZeroPageState
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.webview.SlothWebViewError
import kotlinx.coroutines.launch

/**
 * Builds the store of the sloth screen: it follows the session (the urls to load and the events
 * of the page's commands), and turns the screen's wishes into the zero page state and one-shot
 * effects for the web view.
 */
internal class SlothStoreFactory(
    private val storeFactory: StoreFactory,
    private val interactor: SlothUiInteractor,
    private val reporter: SlothComposeUiReporter,
    private val urlProvider: SlothUrlProvider,
) {

    /**
     * Each call builds a new store with its own executor. The bootstrapper sends Start once, and
     * that starts both collectors.
     */
    fun create(initialState: State): Store<Wish, State, Effect> = storeFactory.create(
        name = "SlothStore",
        initialState = initialState,
        bootstrapper = SimpleBootstrapper(Action.Start),
        executorFactory = { ExecutorImpl(interactor, reporter, urlProvider) },
        reducer = ReducerImpl,
    )

    private sealed interface Action {
        data object Start : Action
    }

    /**
     * There are only two kinds of state change: SetZeroPage with null clears the zero page, and
     * InitialUrlLoaded records the first shown load.
     */
    private sealed interface Msg {
        data class SetZeroPage(val state: ZeroPageState?) : Msg
        data object InitialUrlLoaded : Msg
    }

    private class ExecutorImpl(
        private val interactor: SlothUiInteractor,
        private val reporter: SlothComposeUiReporter,
        private val urlProvider: SlothUrlProvider,
    ) : CoroutineExecutor<Wish, Action, State, Msg, Effect>() {

        /**
         * Set by BlockOnLoading and cleared only by a successful Ready. While it is true,
         * ShowWebView marks the url as loaded but leaves the zero page in place.
         */
        private var blockOnLoading = false

        /**
         * Holds the answer for the last ShowPhoneNumber until an OnPhoneNumber wish arrives. A
         * newer request replaces it, so only the newer request is answered.
         */
        private var phoneNumberCallback: ((Any?) -> Unit)? = null

        override fun executeAction(action: Action) {
            when (action) {
                Action.Start -> {
                    scope.launch {
                        interactor.eventFlow.collect { url -> publish(Effect.LoadUrl(url)) }
                    }
                    scope.launch {
                        interactor.stateFlow.collect { event -> handleSlothEvent(event) }
                    }
                }
            }
        }

        override fun executeIntent(intent: Wish) {
            when (intent) {
                Wish.ShowProgress -> dispatch(Msg.SetZeroPage(ZeroPageState.getEmpty()))
                Wish.ShowWebView -> {
                    dispatch(Msg.InitialUrlLoaded)
                    if (!blockOnLoading) dispatch(Msg.SetZeroPage(null))
                }
                // Acts only while the connection page is shown, which is found by comparing
                // against connectionErrorPage. The page then goes back to progress and the web
                // view reloads. Any other zero page, such as the 404 error, stays.
                Wish.OnAgainConnected -> if (state().zeroPageState == connectionErrorPage) {
                    dispatch(Msg.SetZeroPage(ZeroPageState.getEmpty()))
                    publish(Effect.RefreshWebPage)
                }
                is Wish.OnWebViewError -> onWebViewError(intent.error)
                is Wish.OnJsCommand -> scope.launch {
                    // Each command runs in its own coroutine, so replies can come back out of
                    // order. The reply text is spliced into the script as is, and the guard skips
                    // the call when the page defines no nativeAMResponse.
                    val reply = interactor.executeCommand(intent.payload)
                    publish(Effect.ExecJs("window.nativeAMResponse && window.nativeAMResponse($reply)"))
                }
                is Wish.OnPhoneNumber -> {
                    phoneNumberCallback?.invoke(intent.phoneNumber)
                    // Cleared after one use, so a late or repeated answer does nothing.
                    phoneNumberCallback = null
                }
                is Wish.UiEvent -> scope.launch { interactor.sendEvent(intent.event) }
            }
        }

        private suspend fun handleSlothEvent(event: SlothEvent) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Sloth event $event")
            }
            when (event) {
                is SlothEvent.Ready -> if (event.success) {
                    blockOnLoading = false
                    dispatch(Msg.SetZeroPage(null))
                } else {
                    showError(SlothString.ERROR_UNEXPECTED, ButtonMode.CLOSE, ButtonAction.Cancel)
                }
                is SlothEvent.Failure -> if (event.showMessage) {
                    showError(
                        SlothString.ERROR_UNEXPECTED,
                        ButtonMode.CLOSE,
                        ButtonAction.SendUiEvent(SlothUiEvent.Fail(runInNative = !event.ignoreBackToNativeFallback)),
                    )
                } else {
                    interactor.sendEvent(SlothUiEvent.Fail(runInNative = !event.ignoreBackToNativeFallback))
                }
                is SlothEvent.ShowPhoneNumber -> {
                    phoneNumberCallback = event.callback
                    publish(Effect.ShowPhoneHint)
                }
                is SlothEvent.OpenExternalUrl -> {
                    // Only variants implementing SlothUidVariant have a uid. Others give null and
                    // keep the url as it was sent.
                    val uid = (interactor.slothVariant as? SlothUidVariant)?.uid
                    val url = if (event.isAuthUrlRequired && uid != null) {
                        // If building the auth url throws, the page's url is used unchanged.
                        runCatching { CommonUrl(urlProvider.buildAuthUrl(event.url.urlString, uid)) }.getOrDefault(event.url)
                    } else {
                        event.url
                    }
                    publish(Effect.OpenExternalUrl(url, event, uid))
                    // Exit is published after OpenExternalUrl, so the screen receives the url
                    // before it closes.
                    if (event.isWebViewClosed) publish(Effect.Exit)
                }
                is SlothEvent.BlockOnLoading -> {
                    // Stored before the effect is published, so ShowWebView wishes that follow
                    // already see it.
                    blockOnLoading = event.blockOnLoading
                    publish(Effect.BlockOnLoading)
                }
                SlothEvent.ShowDebugUi -> publish(Effect.ShowDebugUi)
                is SlothEvent.SendPerfMetric -> Unit
            }
        }

        /**
         * The connection error keeps the progress and only offers to cancel; the page is loaded
         * again once the device is back online.
         */
        private fun onWebViewError(error: SlothWebViewError) {
            // Every web view error is reported under its toString, with no parameters, before it
            // is shown.
            reporter.report(SlothMetricaEvent.UiError(error.toString(), emptyMap()))
            when (error) {
                SlothWebViewError.Connection -> dispatch(Msg.SetZeroPage(connectionErrorPage))
                SlothWebViewError.NotFound -> showError(SlothString.ERROR_404, ButtonMode.CLOSE, ButtonAction.Cancel)
                SlothWebViewError.BlockedUrl -> showError(SlothString.BLOCKED_URL, ButtonMode.CLOSE, ButtonAction.Cancel)
                SlothWebViewError.Ssl,
                is SlothWebViewError.Unexpected -> showError(SlothString.ERROR_UNEXPECTED, ButtonMode.CLOSE, ButtonAction.Cancel)
            }
        }

        /**
         * Every error shown this way hides the progress and shows the error image.
         */
        private fun showError(text: SlothString, buttonMode: ButtonMode, buttonAction: ButtonAction) {
            dispatch(
                Msg.SetZeroPage(
                    ZeroPageState(
                        isShowProgress = false,
                        errorText = text,
                        buttonMode = buttonMode,
                        buttonAction = buttonAction,
                        isShowErrorImage = true,
                    )
                )
            )
        }
    }

    private object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.SetZeroPage -> copy(zeroPageState = msg.state)
            // Nothing sets this back to false once the first load has been shown.
            Msg.InitialUrlLoaded -> copy(isInitialUrlLoaded = true)
        }
    }

    private companion object {
        /**
         * OnAgainConnected recognizes the connection page by comparing the current zero page with
         * this value.
         */
        val connectionErrorPage = ZeroPageState(
            isShowProgress = true,
            errorText = SlothString.ERROR_CONNECTION_LOST,
            buttonMode = ButtonMode.CANCEL,
            buttonAction = ButtonAction.Cancel,
            isShowErrorImage = false,
        )
    }
}
