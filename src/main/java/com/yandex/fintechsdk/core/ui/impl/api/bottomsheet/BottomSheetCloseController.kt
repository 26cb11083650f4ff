/*
 * Lets outside code close the sheet: finish runs the registered hidden callback, or
 * defaultOnFinish if none is set, and clears it.
 */
package com.yandex.fintechsdk.core.ui.impl.api.bottomsheet

/**
 * Контроллер для закрытия bottom sheet снаружи.
 */
internal class BottomSheetCloseController(private val defaultOnFinish: () -> Unit) {

    private var onHiddenCallback: (() -> Unit)? = null

    fun finish() {
        val hiddenCallback = onHiddenCallback ?: defaultOnFinish
        // Cleared before invoking, so any later finish, even one called from inside the callback,
        // falls back to defaultOnFinish.
        onHiddenCallback = null
        hiddenCallback.invoke()
    }

    fun setOnHiddenCallback(onHidden: () -> Unit) {
        onHiddenCallback = onHidden
    }
}
