package com.yandex.passport.legacy

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel

/**
 * The older logging entry of the SDK, kept for the Java classes that still call it; it writes
 * through [KLog] under the tag "Passport".
 */
object Logger {
    private const val TAG = "Passport"

    @JvmStatic
    fun isEnabled(): Boolean = KLog.isEnabled()

    @JvmStatic
    fun debug(message: String) {
        if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, TAG, message)
    }

    @JvmStatic
    fun log(message: String) {
        if (KLog.isEnabled()) KLog.log(LogLevel.INFO, TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        if (KLog.isEnabled()) KLog.log(LogLevel.WARN, TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        if (KLog.isEnabled()) KLog.log(LogLevel.ERROR, TAG, message)
    }

    @JvmStatic
    fun error(message: String?, throwable: Throwable) {
        if (KLog.isEnabled()) KLog.log(LogLevel.ERROR, TAG, message ?: throwable.toString(), throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable) = error(throwable.message, throwable)
}
