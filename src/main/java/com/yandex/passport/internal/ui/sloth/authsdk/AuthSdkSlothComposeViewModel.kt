/*
 * An Android ViewModel wraps an MVIKotlin store. The UI sends Wish values through onWish and reads
 * State from a StateFlow that follows the store. Factory builds the store, and onCleared disposes
 * it, so the store lives exactly as long as this ViewModel.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.ui.SlothUiWish
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class AuthSdkSlothComposeViewModel(
    private val store: Store<Wish, State, *>,
) : ViewModel() {

    /**
     * The flow comes from the store itself, so it always holds the store's latest state.
     */
    val state: StateFlow<State> = store.stateFlow

    fun onWish(wish: Wish) {
        // accept runs in a coroutine on viewModelScope, so that scope's cancellation bounds it.
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    /**
     * Disposing here stops the store once the ViewModel is gone.
     */
    override fun onCleared() {
        store.dispose()
    }

    @StabilityInferred(parameters = 0)
    data class State(
        val result: AuthSdkResult? = null,
        val error: Throwable? = null,
    )

    sealed interface Wish {
        @StabilityInferred(parameters = 0)
        data class SlothExternalRequestWish(val request: SlothExternalRequest) : Wish

        @StabilityInferred(parameters = 1)
        data class SlothExternalUiWish(val externalWish: SlothUiWish) : Wish

        @StabilityInferred(parameters = 0)
        data class SlothResultWish(val result: SlothResult) : Wish

        @StabilityInferred(parameters = 1)
        data object Close : Wish
    }

    @StabilityInferred(parameters = 0)
    class Factory(
        private val storeFactory: AuthSdkSlothComposeStoreFactory,
    ) : ViewModelProvider.Factory {

        /**
         * Builds a fresh store for each ViewModel and ignores modelClass and extras.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return AuthSdkSlothComposeViewModel(
                storeFactory.create(),
            ) as T
        }
    }
}
