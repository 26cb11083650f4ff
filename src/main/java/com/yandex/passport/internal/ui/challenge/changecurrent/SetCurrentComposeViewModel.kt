/*
 * A ViewModel wraps a store built by SetCurrentStoreFactory, exposes the store's state as a
 * StateFlow and forwards UI wishes to it. The UI collects State, sends ProcessReturnUrl wishes
 * through sendWish, and the store is disposed when the ViewModel is cleared. The nested Factory
 * builds instances for ViewModelProvider.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.challenge.webview.ChallengeWebViewParams
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
internal class SetCurrentComposeViewModel(
    setCurrentStoreFactory: SetCurrentStoreFactory,
) : ViewModel() {

    /**
     * Created once per ViewModel instance, so the state and wishes always refer to the same store.
     */
    private val store = setCurrentStoreFactory.create()

    // The store's state exposed as a StateFlow
    val state: StateFlow<State> = store.stateFlow

    fun sendWish(wish: Wish) {
        store.accept(wish)
    }

    override fun onCleared() {
        // Disposing here ties the store's lifetime to this ViewModel's lifetime.
        store.dispose()
    }

    @StabilityInferred(parameters = 0)
    class Factory(
        private val storeFactory: SetCurrentStoreFactory,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // modelClass and extras are ignored, so the unchecked cast holds only when this class
            // is requested.
            return SetCurrentComposeViewModel(storeFactory) as T
        }
    }

    /**
     * Every field defaults to null, so State() is a valid starting value, and a null
     * isChallengePassed stays distinct from false.
     */
    @StabilityInferred(parameters = 0)
    data class State(
        val challengeData: ChallengeData? = null,
        val error: Throwable? = null,
        val webError: String? = null,
        val isChallengePassed: Boolean? = null,
        val webViewParams: ChallengeWebViewParams? = null,
    )

    @StabilityInferred(parameters = 0)
    data class ChallengeData(
        val uid: Uid?,
        val challengeUid: Uid,
    )

    sealed interface Wish {
        @StabilityInferred(parameters = 1)
        data class ProcessReturnUrl(val url: CommonUrl) : Wish
    }
}
