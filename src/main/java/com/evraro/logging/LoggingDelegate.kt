/*
 * Backend contract for KLog, which checks isEnabled, then calls logMessage when there is no
 * throwable and log otherwise. NoOp reports disabled and drops every call.
 */
package com.evraro.logging

public interface LoggingDelegate {
    public fun isEnabled(): Boolean
    public fun logMessage(logLevel: LogLevel, tag: String, message: String)
    public fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable)

    public object NoOp : LoggingDelegate {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
        }

        override fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
        }
    }
}
