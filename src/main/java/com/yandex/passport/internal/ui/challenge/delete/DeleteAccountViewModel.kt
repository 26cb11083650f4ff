/*
 * Wraps an MVIKotlin store in an Android ViewModel for the account deletion screen. UI wishes go
 * in through dispatchWish. State comes out as a StateFlow, and one-shot effects come out as a Flow
 * of store labels. Factory builds the store through DeleteAccountStoreFactory, and onCleared
 * disposes it, so the store lives as long as the ViewModel.
 */
package com.yandex.passport.internal.ui.challenge.delete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.core.Uid
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class DeleteAccountViewModel(
    private val store: Store<Wish, State, Effect>,
) : ViewModel() {

    /**
     * Mirrors the store's state, so a new collector gets the latest value at once.
     */
    val state: StateFlow<State> = store.stateFlow

    val effects: Flow<Effect> = store.labels

    fun dispatchWish(wish: Wish) {
        store.accept(wish)
    }

    override fun onCleared() {
        // After dispose the store stops its work, so wishes must not be dispatched once the
        // ViewModel is cleared.
        store.dispose()
    }

    /**
     * Both fields stay null until the store picks a delete mode or reaches a result.
     */
    internal data class State(
        val deleteMode: DeleteMode? = null,
        val result: DeleteResult? = null,
    )

    /**
     * Either a Sloth flow driven by its params or the phonish dialog.
     */
    internal sealed interface DeleteMode {
        data class Sloth(val slothParams: SlothParams) : DeleteMode
        data object PhonishDialog : DeleteMode
    }

    /**
     * Inputs to the store; the Sloth wishes carry UI events, external requests and results from
     * the Sloth layer.
     */
    internal sealed interface Wish {
        data class SlothUiWish(val externalWish: com.yandex.passport.sloth.ui.SlothUiWish) : Wish

        data class SlothExternalRequestWish(val request: SlothExternalRequest) : Wish
        data class SlothResultWish(val result: SlothResult) : Wish

        data class ReloginFailed(val th: Throwable) : Wish

        data object LoggedIn : Wish
        data object PhonishDelete : Wish
        data object Cancel : Wish
        data object Forbidden : Wish
    }

    sealed interface Effect {
        /**
         * Asks the screen to log in again for the given uid, telling whether the account is
         * phonish.
         */
        data class Relogin(val uid: Uid, val isPhonish: Boolean) : Effect
    }

    class Factory(
        private val deleteAccountStoreFactory: DeleteAccountStoreFactory,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: create returns a DeleteAccountViewModel whatever modelClass is
         * asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            DeleteAccountViewModel(
                store = deleteAccountStoreFactory.create(),
            ) as T
    }
}
