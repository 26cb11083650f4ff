/*
 * Pluggable log sink. NoOp drops every message and reports itself disabled. Android forwards each
 * message to the platform log at a priority computed from the level's ordinal.
 */
package com.dorvivex.darkside.service

import android.util.Log

interface LoggingDelegate {

    fun log(logLevel: LogLevel, tag: String, message: String)

    fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable)

    val isEnabled: Boolean

    @Suppress("EmptyFunctionBlock")
    object NoOp : LoggingDelegate {
        override val isEnabled = false

        override fun log(logLevel: LogLevel, tag: String, message: String) {}

        override fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable) {}
    }

    /**
     * Writes to android.util.Log; the LogLevel order matches the Log priorities from VERBOSE (2).
     */
    object Android : LoggingDelegate {
        override val isEnabled = true

        override fun log(logLevel: LogLevel, tag: String, message: String) {
            // For example, ordinal 0 gives priority 2 and ordinal 3 gives priority 5.
            Log.println(Log.VERBOSE + logLevel.ordinal, tag, message)
        }

        override fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
            // The stack trace goes into the same log entry after a newline instead of a separate
            // call.
            Log.println(Log.VERBOSE + logLevel.ordinal, tag, message + "\n" + Log.getStackTraceString(th))
        }
    }
}
