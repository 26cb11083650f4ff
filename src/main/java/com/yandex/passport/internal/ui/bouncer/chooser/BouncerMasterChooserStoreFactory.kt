/*
 * Builds an MVIKotlin store that lists master accounts to choose from and tracks which one was
 * chosen. When the store is created, the bootstrapper's Init action makes the executor publish the
 * item list. A selection Wish then makes the executor dispatch messages, and the reducer folds
 * each one into State one field at a time. Picking an account records its uid and then uses the
 * use case to find the uid for profile creation. Picking the other-number entry resets that
 * profile data instead.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.mvi.SafeCoroutineExecutor
import com.yandex.passport.internal.ui.bouncer.model.BouncerMasterAccount
import com.yandex.passport.internal.ui.bouncer.model.CreateProfileData
import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase

internal class BouncerMasterChooserStoreFactory(
    private val storeFactory: StoreFactory,
    private val findMasterUidAccountUseCase: FindMasterUidAccountUseCase,
    private val masters: List<BouncerMasterAccount>,
    private val createMasterEnterPhoneNumberOption: Boolean,
) {

    private sealed interface Action {
        data object Init : Action
    }

    private sealed interface Msg {
        data class SetMasterChooserItems(
            val value: List<BouncerMasterChooserViewModel.MasterChooserItem>,
        ) : Msg

        data class SelectedMasterUid(val value: Uid) : Msg

        data class SetCreateProfileData(val value: CreateProfileData) : Msg

        data class Error(val value: Throwable) : Msg
    }

    /**
     * Each call makes a new store with its own executor. The bootstrapper sends Init once at
     * start, so the items are in state right after creation.
     */
    fun createStore(initialState: BouncerMasterChooserViewModel.State) : BouncerMasterChooserStore = storeFactory.create(
        name = "BouncerMasterChooserStore",
        initialState = initialState,
        bootstrapper = SimpleBootstrapper(Action.Init),
        executorFactory = { ExecutorImpl(findMasterUidAccountUseCase, createMasterEnterPhoneNumberOption, masters) },
        reducer = ReducerImpl,
    )


    private class ExecutorImpl(
        private val findMasterUidAccountUseCase: FindMasterUidAccountUseCase,
        private val createMasterEnterPhoneNumberOption: Boolean,
        private val masters: List<BouncerMasterAccount>,
    ) : SafeCoroutineExecutor<
            BouncerMasterChooserViewModel.Wish,
            Action,
            BouncerMasterChooserViewModel.State,
            Msg,
            Nothing,
            >() {

        override suspend fun handleAction(action: Action) {
            when (action) {
                Action.Init -> loadMasterChooserItems()
            }
        }

        override suspend fun handleIntent(intent: BouncerMasterChooserViewModel.Wish) {
            when(intent) {
                is BouncerMasterChooserViewModel.Wish.OnItemSelected -> {
                    when (val item = intent.item) {
                        is BouncerMasterChooserViewModel.MasterChooserItem.AccountPhoneNumber ->
                            onAccountPhoneNumber(item)
                        BouncerMasterChooserViewModel.MasterChooserItem.OtherPhoneNumber ->
                            clearCreateProfileData()
                    }
                }
            }
        }

        // Dispatches Msg.Error for each throwable the base executor hands in, and the reducer
        // stores it in State.error.
        override suspend fun handleError(throwable: Throwable) {
            Msg.Error(throwable).let(::dispatch)
        }

        private suspend fun onAccountPhoneNumber(
            item: BouncerMasterChooserViewModel.MasterChooserItem.AccountPhoneNumber
        ) {
            // This is dispatched before the lookup. If the lookup finds nothing and the exception
            // below is thrown, state keeps the selected uid while createProfileData stays as it
            // was.
            Msg.SelectedMasterUid(item.masterAccount.uid).let(::dispatch)
            val selectedAccount = findMasterUidAccountUseCase.execute(FindMasterUidAccountUseCase.Params(
                masterUid = item.masterAccount.uid
            ))
            // A null result means no account matches the master uid, so this throws instead of
            // dispatching profile data.
            val uid = selectedAccount?.uid ?: run {
                throw IllegalStateException("No related accounts to create a profile.")
            }
            CreateProfileData(uidForProfile = uid).let(Msg::SetCreateProfileData)
                .let(::dispatch)
        }

        // Sets a CreateProfileData with a null uid rather than clearing the field, so the state
        // field becomes non-null. Any selectedMasterUid from an earlier pick is left as it is.
        private fun clearCreateProfileData() {
            Msg.SetCreateProfileData(CreateProfileData(uidForProfile = null))
                .let(::dispatch)
        }

        // Builds one AccountPhoneNumber per master, copying only the uid and phone number, then
        // appends OtherPhoneNumber when the flag is set. For example, two masters with the flag on
        // give three items, with the other-number entry last. No masters with the flag off give an
        // empty list, not null.
        private fun loadMasterChooserItems() {
            val items = mutableListOf<BouncerMasterChooserViewModel.MasterChooserItem>()
            items.addAll(
                masters.map {
                    BouncerMasterChooserViewModel.MasterChooserItem.AccountPhoneNumber(
                        masterAccount = BouncerMasterAccount(it.uid, it.phoneNumber)
                    )
                }
            )
            if (createMasterEnterPhoneNumberOption) {
                items.add(BouncerMasterChooserViewModel.MasterChooserItem.OtherPhoneNumber)
            }
            items.toList().let(Msg::SetMasterChooserItems)
                .let(::dispatch)
        }
    }


    /**
     * Each message replaces exactly one State field, and no message resets error once it is set.
     */
    private object ReducerImpl : Reducer<BouncerMasterChooserViewModel.State, Msg> {
        override fun BouncerMasterChooserViewModel.State.reduce(
            msg: Msg
        ): BouncerMasterChooserViewModel.State = when (msg) {
            is Msg.SetMasterChooserItems -> copy(masterChooserItems = msg.value)
            is Msg.SelectedMasterUid -> copy(selectedMasterUid = msg.value)
            is Msg.SetCreateProfileData -> copy(createProfileData = msg.value)
            is Msg.Error -> copy(error = msg.value)
        }
    }

}
