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
