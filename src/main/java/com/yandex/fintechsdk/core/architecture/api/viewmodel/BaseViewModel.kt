package com.yandex.fintechsdk.core.architecture.api.viewmodel

import androidx.lifecycle.ViewModel
import com.yandex.fintechsdk.core.architecture.api.mvi.Store
import com.yandex.fintechsdk.core.architecture.api.mvi.StoreHost
import com.yandex.fintechsdk.core.architecture.api.mvi.createViewModelStore

/**
 * View model of a feature screen: holds its store, created on the view model's scope with
 * [initialState].
 */
abstract class BaseViewModel<STATE : Any, SIDE_EFFECT : Any>(
    initialState: STATE,
) : ViewModel(), StoreHost<STATE, SIDE_EFFECT> {

    override val store: Store<STATE, SIDE_EFFECT> = createViewModelStore(initialState)

    /**
     * A system back press; by default the same as the screen's close request.
     */
    open fun onBackPressed() {
        onCloseRequested()
    }

    open fun onCloseRequested() = Unit
}
