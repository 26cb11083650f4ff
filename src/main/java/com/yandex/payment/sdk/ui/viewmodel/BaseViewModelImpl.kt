package com.yandex.payment.sdk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.ui.NavigationResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * A screen's view model with the exit confirmation: back asks first (ShowExitResult), hiding the
 * question goes back to the screen (HideExitResult), and confirming closes it (ExitResult).
 */
internal abstract class BaseViewModelImpl(
    protected val baseEventReporter: ExtendedEventReporter
) : ViewModel() {

    private val navigation = MutableLiveData<NavigationResult>()

    val navigationLiveData: LiveData<NavigationResult>
        get() = navigation

    fun handleBackPressed() {
        navigation.value = NavigationResult.ShowExitResult
    }

    fun hideExit() {
        navigation.value = NavigationResult.HideExitResult
    }

    fun confirmExit() {
        onClose()
    }

    /**
     * Subclasses report their own close event before calling through.
     */
    open fun onClose() {
        navigation.value = NavigationResult.ExitResult
    }
}
