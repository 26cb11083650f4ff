/*
 * Holds two one-shot events that the accept dialogs post to and the host activity can observe;
 * accept and cancel each post true.
 */
package com.yandex.passport.internal.ui.acceptdialog

import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class AcceptAuthViewModel : BaseViewModel() {
    val acceptEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val cancelEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun accept() = acceptEvent.postValue(true)
    fun cancel() = cancelEvent.postValue(true)
}
