/*
 * Holds the MVIKotlin store behind the web-card compose screen. The UI sends Wishes through
 * dispatchWish and observes State through state and one-off outputs through labels. The store is
 * disposed when the ViewModel is cleared, and the Factory builds each instance from
 * WebCardComposeStoreFactory.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.internal.ui.ChangePasswordData
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiWish
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class WebCardComposeViewModel(
    private val store: Store<Wish, State, Any>
) : ViewModel() {
    val state: StateFlow<State> = store.stateFlow
    val labels: Flow<Any> = store.labels

    /**
     * The store accepts the wish inside viewModelScope, so a wish sent after clearing never
     * reaches it, because the scope is then cancelled.
     */
    fun dispatchWish(wish: Wish) {
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    /**
     * The store lives exactly as long as this ViewModel.
     */
    override fun onCleared() {
        store.dispose()
    }

    /**
     * All fields default to null, so the first State has no result, params or error.
     */
    data class State(
        val result: WebCardResult? = null,
        val slothParams: SlothParams? = null,
        val error: Throwable? = null
    )

    sealed interface Effect {
        data class ChangePassword(val data: ChangePasswordData) : Effect
        data class SetPopupSize(val properties: WebCardDisplayProperties, val animate: Boolean) : Effect
    }

    /**
     * These are the three inputs the store takes: a final Sloth result, an external request, and a
     * UI wish.
     */
    sealed interface Wish {
        data class SlothResultWish(val result: SlothResult) : Wish
        data class SlothExternalRequestWish(val request: SlothExternalRequest) : Wish
        data class SlothExternalUiWish(val externalWish: SlothUiWish) : Wish
    }

    class Factory @Inject constructor(
        private val storeFactory: WebCardComposeStoreFactory
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The cast is unchecked, so any requested modelClass gets a WebCardComposeViewModel
            // built from a new store.
            @Suppress("UNCHECKED_CAST")
            return WebCardComposeViewModel(
                storeFactory.create()
            ) as T
        }
    }
}
