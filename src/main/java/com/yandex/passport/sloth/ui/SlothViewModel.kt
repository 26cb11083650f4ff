/*
 * Connects a screen to an MVIKotlin store. Wishes passed to onWish go to the store, its state is
 * exposed as a StateFlow, and its labels are copied into a buffered channel that is exposed as the
 * events flow. The store lives as long as the view model and is disposed when the view model is
 * cleared. The nested Factory builds each store from a default State.
 */
package com.yandex.passport.sloth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.ui.error.ZeroPageState
import com.yandex.passport.sloth.ui.webview.SlothWebViewError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SlothViewModel(
    private val store: Store<Wish, State, Effect>,
) : ViewModel() {
    /**
     * Read straight from the store, so collectors get its latest state first and then each change.
     */
    val state: StateFlow<State> = store.stateFlow
    /**
     * Labels are one-shot effects. They are queued from the start, so the first page's effects
     * reach the screen that starts collecting after the store has begun; each is seen once.
     */
    private val effects = Channel<Effect>(Channel.BUFFERED)
    val events: Flow<Effect> = effects.receiveAsFlow()

    init {
        // This starts in init, so labels emitted before any screen collects are kept in the
        // channel. When the buffer is full, send waits rather than dropping a label.
        viewModelScope.launch { store.labels.collect { effects.send(it) } }
    }

    fun onWish(wish: Wish) {
        // onWish returns at once, and the store receives the wish later from a coroutine in
        // viewModelScope.
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    override fun onCleared() {
        // The label-forwarding coroutine is stopped separately, when viewModelScope is cancelled.
        store.dispose()
    }

    /**
     * One-shot commands for the screen, delivered only through events and never kept in State.
     */
    sealed interface Effect {
        data object Exit : Effect
        data object ShowPhoneHint : Effect
        data object BlockOnLoading : Effect
        data object RefreshWebPage : Effect
        data class OpenExternalUrl(
            val url: CommonUrl,
            val event: SlothEvent.OpenExternalUrl,
            val uid: Uid?,
        ) : Effect
        data class LoadUrl(val url: CommonUrl) : Effect
        data class ExecJs(val js: String) : Effect
        data object ShowDebugUi : Effect
    }

    sealed interface Wish {
        data class OnPhoneNumber(val phoneNumber: String?) : Wish
        data object ShowProgress : Wish
        data object ShowWebView : Wish
        data object OnAgainConnected : Wish
        data class OnWebViewError(val error: SlothWebViewError) : Wish
        data class OnJsCommand(val payload: String) : Wish
        data class UiEvent(val event: SlothUiEvent) : Wish
    }

    /**
     * The defaults describe a fresh screen: the initial URL is not loaded and the zero-page state
     * is empty. The zeroPageState type also allows null.
     */
    data class State(
        val isInitialUrlLoaded: Boolean = false,
        val zeroPageState: ZeroPageState? = ZeroPageState.getEmpty(),
    )

    class Factory(
        private val storeFactory: SlothStoreFactory,
    ) : ViewModelProvider.Factory {
        /**
         * Each call builds a new store from a default State, so no state carries over between view
         * model instances.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return SlothViewModel(
                store = storeFactory.create(State())
            ) as T
        }
    }
}
