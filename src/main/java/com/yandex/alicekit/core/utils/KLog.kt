/*
 * Logging helpers for Kotlin that write straight to android.util.Log. A line passes when the
 * shared Log switch is on or when its priority is ERROR or higher.
 */
package com.yandex.alicekit.core.utils

/**
 * Kotlin face of [Log]: messages are built by lambdas, which run only while logging is enabled.
 */
object KLog {

    fun isEnabled(): Boolean = Log.isEnabled()

    fun log(priority: Int, tag: String, message: String) {
        if (Log.isEnabled() || priority >= android.util.Log.ERROR) {
            android.util.Log.println(priority, tag, message)
        }
    }

    fun print(priority: Int, tag: String, message: String) {
        log(priority, tag, message)
    }

    /**
     * The lambda runs only while logging is enabled; e below runs its lambda every time, since
     * errors are always written.
     */
    inline fun d(tag: String, message: () -> String) {
        if (isEnabled()) {
            log(android.util.Log.DEBUG, tag, message())
        }
    }

    inline fun e(tag: String, message: () -> String) {
        log(android.util.Log.ERROR, tag, message())
    }

    /**
     * A throwable without a message is logged under its class name.
     */
    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
