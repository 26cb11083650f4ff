/*
 * Builds the store behind the delete-forever screen. The bootstrapper sends OpenPage once at
 * start, and the executor then builds the deletion page and return addresses and turns the page
 * into an authorization link. It dispatches ShowPage on success, or Finish with the failure. Each
 * reported return URL goes to processReturnUrl, which lets the saved web case judge it. The screen
 * then finishes as cancelled, or the account is removed and the screen finishes with success or
 * failure. The reducer clears the page whenever a result is set.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverComposeViewModel.State
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverComposeViewModel.Wish
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The delete-forever screen's store: it opens the passport's deletion page for the account, signed
 * in through the account's authorization link, and once the page comes back with status=success
 * removes the account from the device.
 */
internal class DeleteForeverStoreFactory(
    private val storeFactory: StoreFactory,
    private val uid: Uid,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val uiLanguageProvider: UiLanguageProvider,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val accountsRemover: AccountsRemover,
) {

    /**
     * Each call creates a new store whose state starts with no page and no result.
     */
    fun create(): Store<Wish, State, Nothing> = storeFactory.create(
        name = "DeleteForeverStore",
        initialState = State(),
        bootstrapper = SimpleBootstrapper(Action.OpenPage),
        executorFactory = { ExecutorImpl() },
        reducer = ReducerImpl,
    )

    private sealed interface Action {
        data object OpenPage : Action
    }

    private sealed interface Msg {
        data class ShowPage(val params: ChallengeWebViewParams) : Msg
        data class Finish(val result: DeleteResult) : Msg
    }

    private object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.ShowPage -> copy(webViewParams = msg.params)
            is Msg.Finish -> copy(webViewParams = null, result = msg.result)
        }
    }

    private inner class ExecutorImpl : CoroutineExecutor<Wish, Action, State, Msg, Nothing>() {

        /**
         * Set only once the authorization link is obtained; until then, return URLs are ignored.
         */
        private var webCase: DeleteForeverWebCase? = null

        override fun executeAction(action: Action) {
            when (action) {
                Action.OpenPage -> openPage()
            }
        }

        override fun executeIntent(intent: Wish) {
            when (intent) {
                is Wish.ProcessReturnUrl -> processReturnUrl(intent.url)
            }
        }

        private fun openPage() {
            scope.launch {
                // Both addresses hang off the front-end URL for the account's environment, so the
                // return address is on the same host as the page.
                val passportUrl = baseUrlDispatcher.frontendPassportUrl(uid.environment, null)
                val returnUrl = passportUrl.append(RETURN_PATH) {}
                val language = uiLanguageProvider.getUiLanguage()
                // The page address is the front-end URL with profile/delete appended, plus mode,
                // lang and retpath query parameters. retpath carries the full am/finish address,
                // encoded by Uri.Builder.
                val pageUrl = passportUrl.append(DELETE_PATH) {
                    appendQueryParameter("mode", "app")
                    appendQueryParameter("lang", language.asString())
                    appendQueryParameter("retpath", returnUrl.urlString)
                }
                // The deletion page is the link's success target and the return address its
                // failure target, so the web view signs in with the account's session before the
                // page opens. No report parameters are sent.
                getAuthorizationUrlUseCase.execute(
                    GetAuthorizationUrlUseCase.Params(uid, language, pageUrl, returnUrl.urlString, emptyMap())
                ).onSuccess { startUrl ->
                    val case = DeleteForeverWebCase(startUrl, returnUrl).also { webCase = it }
                    dispatch(Msg.ShowPage(ChallengeWebViewParams(case.startUrl, case.returnUrl, false, true)))
                }.onFailure {
                    // If the link cannot be obtained, the screen ends at once with the exception
                    // and no page is shown.
                    dispatch(Msg.Finish(DeleteResult.FailedWithException(it)))
                }
            }
        }

        private fun processReturnUrl(url: CommonUrl) {
            // A return URL that arrives before the page is ready is dropped.
            val case = webCase ?: return
            // Completes the case's result from the URL; the result is awaited below. false ends
            // the screen as cancelled, and the account stays on the device.
            case.finishWithUrl(url.urlString)
            scope.launch {
                if (!case.result.await()) {
                    dispatch(Msg.Finish(DeleteResult.Cancelled))
                    return@launch
                }
                // The account no longer exists on the backend, so it leaves the device whichever app
                // asked (as DeleteAccountUseCase removes it through AccountsUpdater); the removal
                // waits for the account manager, so it runs off the main thread.
                runCatching {
                    // forceRemoveAccount is called with true and the deletion revoke place. Any
                    // exception it throws becomes FailedWithException, even though the deletion
                    // page has already reported success at that point.
                    withContext(Dispatchers.IO) { accountsRemover.forceRemoveAccount(uid, true, RevokePlace.DELETE_ACCOUNT_USE_CASE) }
                }
                    .onSuccess { dispatch(Msg.Finish(DeleteResult.Success)) }
                    .onFailure { dispatch(Msg.Finish(DeleteResult.FailedWithException(it))) }
            }
        }

        /**
         * Appends an already-encoded path and lets the lambda add query parameters. Because the
         * path is not re-encoded, its slash stays a separator, so profile/delete yields two
         * segments.
         */
        private fun CommonUrl.append(path: String, query: android.net.Uri.Builder.() -> Unit): CommonUrl =
            CommonUrl.from(toUri().buildUpon().appendEncodedPath(path).apply(query).build())
    }

    private companion object {
        /**
         * Both paths are relative and are joined to the front-end URL through append.
         */
        const val DELETE_PATH = "profile/delete"
        const val RETURN_PATH = "am/finish"
    }
}
