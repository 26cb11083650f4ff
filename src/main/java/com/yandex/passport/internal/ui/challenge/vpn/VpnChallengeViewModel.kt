/*
 * Wraps an MVIKotlin store built from the initial URL, exposing its state as a StateFlow and
 * forwarding UI and JavaScript wishes to it. The store is disposed when the view model is cleared.
 */
package com.yandex.passport.internal.ui.challenge.vpn

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class VpnChallengeViewModel(
    vpnChallengeStoreFactory: VpnChallengeStoreFactory,
    initialUrl: String,
) : ViewModel() {
    /**
     * Defaults describe the screen before any page has loaded: loading, with no URL or result.
     */
    data class State(
        val isLoading: Boolean = true,
        val url: String? = null,
        val result: Result? = null,
        val shouldOpenSettings: Boolean = false,
    )

    sealed interface Result {
        data object Closed : Result
    }

    sealed interface Wish {
        data class OpenUrl(val url: String) : Wish

        data object PageLoaded : Wish

        data object JsSettings : Wish

        data object JsReload : Wish

        data object JsClose : Wish

        data object SettingsOpened : Wish
    }

    /**
     * Labels are typed Nothing, so the store reports everything through state.
     */
    private val store: Store<Wish, State, Nothing> = vpnChallengeStoreFactory.createStore(initialUrl)

    val state: StateFlow<State> = store.stateFlow

    /**
     * Accepting on viewModelScope runs on the main dispatcher. Wishes sent after clearing are
     * dropped because the scope is cancelled.
     */
    fun dispatch(wish: Wish) {
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    override fun onCleared() {
        store.dispose()
    }

    interface Factory {
        fun create(initialUrl: String): VpnChallengeViewModel
    }
}
