package com.yandex.fintechsdk.core.utils.api.logging

import android.util.Log

/**
 * Debug log of the SDK. Messages go to logcat only while [isEnabled], which the host's console
 * logging mode sets.
 */
class BaseDebugLogger private constructor() {

    @Volatile
    var isEnabled: Boolean = false

    fun d(message: String, vararg params: Pair<String, Any?>) {
        if (!isEnabled) return
        val text = if (params.isEmpty()) {
            message
        } else {
            params.joinToString(prefix = "$message (", postfix = ")") { (key, value) -> "$key=$value" }
        }
        Log.d(TAG, text)
    }

    companion object {
        private const val TAG = "FintechSdk"

        val instance: BaseDebugLogger = BaseDebugLogger()

        /**
         * Every flow logs through the one instance, so one setting switches all of them.
         */
        fun create(): BaseDebugLogger = instance
    }
}
