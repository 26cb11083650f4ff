/*
 * Wraps a BouncerChallengeStore in an Android ViewModel. The store is created together with the
 * ViewModel, its state is exposed as a flow, wishes are forwarded to it, and it is disposed when
 * the ViewModel is cleared.
 */
package com.yandex.passport.internal.ui.bouncer.challenge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams

internal class BouncerChallengeViewModel(
    storeFactory: BouncerChallengeStoreFactory
) : ViewModel() {

    data class State(
        val isWebChallengeFinished: Boolean = false,
        val webViewParams: ChallengeWebViewParams? = null,
    )

    sealed interface Wish {
        data class ProcessReturnUrl(val url: CommonUrl) : Wish
    }

    /**
     * This must be declared before state, because Kotlin runs property initializers in order and
     * state reads store.
     */
    private val store = storeFactory.createStore()
    val state = store.stateFlow

    fun acceptWish(wish: Wish) = store.accept(wish)

    override fun onCleared() = store.dispose()

    /**
     * The factory ignores modelClass and extras and always builds a BouncerChallengeViewModel cast
     * to T, so it only fits requests for this class.
     */
    class Factory(private val storeFactory: BouncerChallengeStoreFactory) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            BouncerChallengeViewModel(storeFactory) as T
    }
}
