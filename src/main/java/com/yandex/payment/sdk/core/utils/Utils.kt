package com.yandex.payment.sdk.core.utils

import android.os.Handler
import android.os.Looper

internal abstract class Utils {
    companion object {
        /**
         * Bound to the main looper, so anything posted here runs on the UI thread.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        val handler: Handler
            get() = mainHandler
    }
}

/**
 * Runs at once when called on the main thread, otherwise posts to it.
 */
internal fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Utils.handler.post(block)
    }
}

/**
 * The payer's uid as the biometry challenge takes it: trimmed, and empty when there is none.
 */
internal fun String?.normalizeUserId(): String = this?.trim().orEmpty()
