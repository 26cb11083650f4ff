/*
 * Passes the dialog's choice out through two SingleLiveEvent streams. Each always carries true, so
 * observers react to the emission itself. postValue lets accept and cancel be called from any
 * thread.
 */
package com.yandex.passport.internal.ui.authbytrack.acceptdialog

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

@StabilityInferred(parameters = 0)
internal class AcceptAuthViewModel : BaseViewModel() {

    val acceptEvent = SingleLiveEvent<Boolean?>()
    val cancelEvent = SingleLiveEvent<Boolean?>()

    fun accept() {
        acceptEvent.postValue(true)
    }

    fun cancel() {
        cancelEvent.postValue(true)
    }
}
