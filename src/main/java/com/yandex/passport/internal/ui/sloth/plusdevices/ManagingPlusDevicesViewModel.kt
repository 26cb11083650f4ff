/*
 * Wraps an MVIKotlin store in an Android ViewModel for managing plus devices. Screen code sends
 * wishes through dispatchWish, and the store processes them. State comes back through the states
 * flow, and one-shot effects such as Exit come back through labels. The store's lifetime is tied
 * to the ViewModel, since it is disposed in onCleared.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiWish
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class ManagingPlusDevicesViewModel(
    private val store: Store<Wish, State, Effect>
) : ViewModel() {
    /**
     * Both flows are read straight from the store, so collectors see whatever the store emits
     * after processing each wish.
     */
    val states: StateFlow<State> = store.states
    val labels: Flow<Effect> = store.labels
    fun dispatchWish(wish: Wish) {
        // Each wish is handed to the store in a new coroutine on viewModelScope rather than
        // synchronously on the caller's frame.
        viewModelScope.launch {
            store.accept(wish)
        }
    }

    /**
     * Releases the store together with the ViewModel so that the store's work does not outlive the
     * screen.
     */
    override fun onCleared() {
        store.dispose()
    }

    internal sealed interface Wish {

        @StabilityInferred(parameters = 0)
        data class SlothResultWish(val result: SlothResult) : Wish

        @StabilityInferred(parameters = 0)
        data class SlothExternalRequestWish(val request: SlothExternalRequest) : Wish

        @StabilityInferred(parameters = 1)
        data object Close : Wish

        @StabilityInferred(parameters = 1)
        data class SlothExternalUiWish(val externalWish: SlothUiWish) : Wish
    }

    internal sealed interface Effect {
        @StabilityInferred(parameters = 1)
        data object Exit : Effect
    }

    /**
     * Every field defaults to null.
     */
    @StabilityInferred(parameters = 0)
    data class State(
        val resultCode: Int? = null,
        val slothParams: SlothParams? = null,
        val error: Throwable? = null,
    )

    /**
     * Every call builds a new ViewModel with a fresh store from storeFactory, whatever modelClass
     * is requested.
     */
    class Factory(private val storeFactory: ManagingPlusDevicesStoreFactory) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            ManagingPlusDevicesViewModel(
                store = storeFactory.create()
            ) as T
    }
}
