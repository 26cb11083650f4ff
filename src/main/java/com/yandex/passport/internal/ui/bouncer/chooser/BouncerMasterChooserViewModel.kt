/*
 * Wraps the chooser store in an Android ViewModel. The UI reads State from a StateFlow and sends
 * selection Wishes through dispatch, and the store is disposed when the ViewModel is cleared.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ui.bouncer.model.BouncerMasterAccount
import com.yandex.passport.internal.ui.bouncer.model.CreateProfileData
import kotlinx.coroutines.flow.StateFlow

internal typealias BouncerMasterChooserStore = Store<BouncerMasterChooserViewModel.Wish, BouncerMasterChooserViewModel.State, Nothing>

internal class BouncerMasterChooserViewModel(
    private val store: BouncerMasterChooserStore,
) : ViewModel() {

    // A null masterChooserItems means the list has not been published yet. createProfileData is
    // null until a selection is made, and it holds a null uid after the other-number choice.
    internal data class State(
        val masterChooserItems: List<MasterChooserItem>? = null,
        val selectedMasterUid: Uid? = null,
        val createProfileData: CreateProfileData? = null,
        val error: Throwable? = null,
    )

    internal sealed interface Wish {
        data class OnItemSelected(val item: MasterChooserItem) : Wish
    }

    sealed interface MasterChooserItem {
        data class AccountPhoneNumber(val masterAccount: BouncerMasterAccount) : MasterChooserItem
        object OtherPhoneNumber : MasterChooserItem
    }

    val state: StateFlow<State> = store.stateFlow

    fun dispatch(wish: Wish) {
        store.accept(wish)
    }

    override fun onCleared() {
        store.dispose()
    }


    // Ignores modelClass and always returns this ViewModel cast to T, with a fresh store that
    // starts from a default State.
    internal class Factory(
        private val storeFactory: BouncerMasterChooserStoreFactory
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BouncerMasterChooserViewModel(
                store = storeFactory.createStore(State())
            ) as T
        }
    }
}
