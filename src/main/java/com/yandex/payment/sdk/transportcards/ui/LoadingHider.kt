/*
 * Runs a hide callback on the main thread 500 ms after scheduleHide, once until setHideCallback
 * clears the pending flag.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.os.Handler
import android.os.Looper

class LoadingHider {
    private var hidePending = false
    private var hideAction: () -> Unit = { }

    fun setHideCallback(hideCallback: () -> Unit) {
        hidePending = false
        hideAction = hideCallback
    }

    fun scheduleHide() {
        if (!hidePending) {
            hidePending = true
            val handler = Handler(Looper.getMainLooper())
            // Reads hideAction when it runs, so the latest callback is used.
            Runnable { hideAction() }.let {
                handler.postDelayed(it, 500L)
            }
        }
    }
}
