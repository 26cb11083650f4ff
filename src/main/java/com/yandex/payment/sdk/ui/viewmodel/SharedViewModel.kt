package com.yandex.payment.sdk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by an activity and its fragments: carries the user's answer on the exit screen, true when
 * the exit was accepted.
 */
internal class SharedViewModel : ViewModel() {

    private val exitResult = MutableLiveData<Boolean>()

    val exitResultLiveData: LiveData<Boolean>
        get() = exitResult

    fun acceptExit() {
        exitResult.value = true
    }

    fun declineExit() {
        exitResult.value = false
    }
}
