package com.yandex.passport.common.logger

/**
 * KLog calls logMessage when no throwable is given and log otherwise, and only while isEnabled
 * is true.
 */
interface LoggingDelegate {
    val isEnabled: Boolean
    fun logMessage(logLevel: LogLevel, tag: String, message: String)
    fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable)

    object NoOp : LoggingDelegate {
        override val isEnabled: Boolean
            get() = false

        override fun logMessage(logLevel: LogLevel, tag: String, message: String) {}

        override fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable) {}
    }
}
