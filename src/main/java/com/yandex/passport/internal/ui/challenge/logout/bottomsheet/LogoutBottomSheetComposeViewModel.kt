/*
 * Wraps the logout sheet store for the Android UI: it exposes the store's state as a StateFlow and
 * its labels as a flow of effects, and disposes the store when the view model is cleared. The
 * Factory starts the store from an empty State, with no parameters and no error.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class LogoutBottomSheetComposeViewModel(
    private val store: Store<Nothing, State, Effect>,
) : ViewModel() {
    val state: StateFlow<State> = store.stateFlow
    val effects: Flow<Effect> = store.labels

    override fun onCleared() {
        store.dispose()
    }

    data class State(
        val bottomSheetParameters: LogoutBottomSheetParameters? = null,
        val error: Throwable? = null
    )

    sealed interface Effect {
        data object DropClientToken : Effect
    }

    /**
     * The requested modelClass is ignored; this factory always returns this view model through an
     * unchecked cast.
     */
    class Factory(private val storeFactory: LogoutBottomSheetComposeStoreFactory) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LogoutBottomSheetComposeViewModel(
                storeFactory.createStore(State())
            ) as T
        }
    }
}
