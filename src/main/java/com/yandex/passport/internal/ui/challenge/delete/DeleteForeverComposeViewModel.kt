/*
 * Owns the delete-forever store for the view model's lifetime. The store is created together with
 * the view model, its state is exposed as a StateFlow for Compose, wishes are forwarded to it, and
 * it is disposed on clearing. The factory ignores the requested class and extras and always
 * returns this view model.
 */
package com.yandex.passport.internal.ui.challenge.delete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import kotlinx.coroutines.flow.StateFlow

internal class DeleteForeverComposeViewModel(storeFactory: DeleteForeverStoreFactory) : ViewModel() {

    private val store: Store<Wish, State, Nothing> = storeFactory.create()
    val state: StateFlow<State> = store.stateFlow

    /**
     * Return URLs caught by the web view arrive here as ProcessReturnUrl wishes.
     */
    fun sendWish(wish: Wish) = store.accept(wish)

    override fun onCleared() {
        // Disposing the store cancels its executor's scope, along with any page-loading or removal
        // coroutine still running in it.
        store.dispose()
    }

    sealed interface Wish {
        data class ProcessReturnUrl(val url: CommonUrl) : Wish
    }

    /**
     * The deletion page while it is open; the result once the screen is done.
     */
    data class State(
        val webViewParams: ChallengeWebViewParams? = null,
        val result: DeleteResult? = null,
    )

    class Factory(private val storeFactory: DeleteForeverStoreFactory) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            DeleteForeverComposeViewModel(storeFactory) as T
    }
}
