/*
 * Adapts a PassportLoggingDelegate to the common LoggingDelegate interface. Each call converts the
 * LogLevel to the matching PassportLogLevel and forwards tag, message and throwable unchanged,
 * while isEnabled reads straight through from the wrapped delegate.
 */
package com.yandex.passport.internal.logging

import com.yandex.passport.api.PassportLogLevel
import com.yandex.passport.api.PassportLoggingDelegate
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.LoggingDelegate

class LoggingDelegateWrapper(wrapped: PassportLoggingDelegate) : LoggingDelegate {

    private val delegate = wrapped

    /**
     * This is an exhaustive when with no else branch, so adding a LogLevel constant stops
     * compilation until it gets a mapping here.
     */
    private fun LogLevel.convertLevel(): PassportLogLevel = when (this) {
        LogLevel.VERBOSE -> PassportLogLevel.VERBOSE
        LogLevel.DEBUG -> PassportLogLevel.DEBUG
        LogLevel.INFO -> PassportLogLevel.INFO
        LogLevel.WARN -> PassportLogLevel.WARN
        LogLevel.ERROR -> PassportLogLevel.ERROR
        LogLevel.ASSERT -> PassportLogLevel.ASSERT
    }

    override val isEnabled: Boolean
        get() = delegate.isEnabled

    override fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
        delegate.logWithThrowable(logLevel.convertLevel(), tag, message, th)
    }

    override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
        delegate.logMessage(logLevel.convertLevel(), tag, message)
    }
}
