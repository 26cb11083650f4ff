package com.dorvivex.darkside.service

interface LoggingDelegate {

    fun log(logLevel: LogLevel, tag: String, message: String)

    fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable)

    val isEnabled: Boolean

    /**
     * Fallback delegate that drops every log call and reports logging as disabled.
     */
    @Suppress("EmptyFunctionBlock")
    object NoOp : LoggingDelegate {
        override val isEnabled = false

        override fun log(logLevel: LogLevel, tag: String, message: String) {}

        override fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable) {}
    }
}
