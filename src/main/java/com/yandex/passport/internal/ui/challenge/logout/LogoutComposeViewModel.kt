/*
 * Wraps an MVIKotlin logout store in an Android ViewModel. The store is built from the factory
 * when the ViewModel is created, its state is exposed as a StateFlow for the UI, and UI wishes are
 * forwarded to it. The store is disposed when the ViewModel is cleared.
 */
package com.yandex.passport.internal.ui.challenge.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import kotlinx.coroutines.flow.StateFlow

internal class LogoutComposeViewModel(logoutStoreFactory: LogoutStoreFactory) : ViewModel() {
    /**
     * The Nothing label type means this store publishes no one-off events; everything the UI
     * reacts to comes through State.
     */
    private val store: Store<Wish, State, Nothing> = logoutStoreFactory.create()
    val state: StateFlow<State> = store.stateFlow

    fun sendWish(wish: Wish) = store.accept(wish)

    /**
     * Disposing here ties the store's lifetime to the ViewModel, so store work stops once the
     * screen's ViewModel scope ends.
     */
    override fun onCleared() {
        store.dispose()
    }

    sealed interface Wish {
        data class ProcessReturnUrl(
            val url: CommonUrl
        ) : Wish
    }

    /**
     * Every field defaults to null, so the initial state carries no challenge data, error, result
     * or web view parameters until the store fills them in.
     */
    data class State(
        val challengeData: ChallengeData? = null,
        val error: Throwable? = null,
        val isChallengePassed: Boolean? = null,
        val webViewParams: ChallengeWebViewParams? = null
    )

    data class ChallengeData(
        val uid: Uid,
        val logoutBehaviour: LogoutBehaviour
    )

    class Factory(private val storeFactory: LogoutStoreFactory) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The factory ignores modelClass and extras and builds a new LogoutComposeViewModel
            // from the same store factory each time.
            return LogoutComposeViewModel(storeFactory) as T
        }
    }
}
