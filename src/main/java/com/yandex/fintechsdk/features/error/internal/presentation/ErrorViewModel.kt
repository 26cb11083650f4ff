/*
 * Maps error-screen actions onto ErrorNavigator: onRetry calls retry, while onContactSupport and
 * onCloseRequested both call goBack. It keeps no state, starting from Unit.
 */
package com.yandex.fintechsdk.features.error.internal.presentation

import com.yandex.fintechsdk.core.architecture.api.viewmodel.BaseViewModel
import com.yandex.fintechsdk.features.error.api.dependencies.navigation.ErrorNavigator

internal class ErrorViewModel(
    private val errorNavigator: ErrorNavigator,
) : BaseViewModel<Unit, Unit>(Unit) {

    fun onRetry() {
        errorNavigator.retry()
    }

    fun onContactSupport() {
        errorNavigator.goBack()
    }

    override fun onCloseRequested() {
        errorNavigator.goBack()
    }
}
