/*
 * Holds one-shot close, error and dismiss events, plus a list of error codes. `addError` appends
 * codes, duplicates included. `copyErrors` returns a separate copy, and `setErrors` replaces the
 * whole list.
 */
package com.yandex.passport.internal.ui.authsdk

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.SingleLiveEvent

@StabilityInferred(parameters = 0)
class CommonAuthSdkViewModel : ViewModel() {
    val closeEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<EventError>()
    val dismissEvent = SingleLiveEvent<Unit>()

    private val errors = mutableListOf<String>()

    fun addError(error: EventError) {
        errors.add(error.errorCode)
    }

    fun copyErrors() = ArrayList(errors)

    fun setErrors(list: List<String>) {
        errors.clear()
        errors.addAll(list)
    }
}
