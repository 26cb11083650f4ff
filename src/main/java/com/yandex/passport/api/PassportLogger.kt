/*
 * Provides a logging interface that carries both the LogLevel-based calls of LoggingDelegate and
 * its own calls that take an android.util.Log integer priority. AndroidLogger sends the LogLevel
 * calls to LoggingDelegate.Android and writes the integer calls straight to android.util.Log.
 * BlankLogger accepts every call and discards it, so it can be passed wherever a PassportLogger is
 * required.
 */
package com.yandex.passport.api

import android.util.Log
import com.dorvivex.darkside.service.LogLevel
import com.dorvivex.darkside.service.LoggingDelegate

/**
 * Логгер паспортной сессии.
 */
interface PassportLogger : LoggingDelegate {
    /** @suppress */
    fun logWithThrowable(logLevel: Int, tag: String, message: String, throwable: Throwable)
    /** @suppress */
    fun log(logLevel: Int, tag: String, message: String)

    object AndroidLogger : PassportLogger {
        override val isEnabled: Boolean = true

        override fun log(logLevel: LogLevel, tag: String, message: String) {
            LoggingDelegate.Android.log(logLevel, tag, message)
        }

        // The integer priority picks the Log method, and the throwable goes with the message.
        // DEBUG and VERBOSE messages are dropped entirely. Any unlisted level is written at info
        // without the throwable, so a level of 99 logs only the message.
        override fun logWithThrowable(logLevel: Int, tag: String, message: String, throwable: Throwable) {
            when (logLevel) {
                Log.ASSERT -> Log.wtf(tag, message, throwable)
                Log.ERROR -> Log.e(tag, message, throwable)
                Log.WARN -> Log.w(tag, message, throwable)
                Log.INFO -> Log.i(tag, message, throwable)
                Log.DEBUG, Log.VERBOSE -> Unit
                else -> Log.i(tag, message)
            }
        }

        override fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
            LoggingDelegate.Android.logWithCause(logLevel, tag, message, th)
        }

        // Log.println takes the integer as the priority as it is, so the caller must pass one of
        // the Log level constants.
        override fun log(logLevel: Int, tag: String, message: String) {
            Log.println(logLevel, tag, message)
        }
    }

    /**
     * Every override has an empty body, so no call on this object produces output.
     */
    object BlankLogger : PassportLogger {
        override val isEnabled: Boolean = true

        override fun log(logLevel: LogLevel, tag: String, message: String) {
        }

        override fun logWithThrowable(logLevel: Int, tag: String, message: String, throwable: Throwable) {
        }

        override fun logWithCause(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
        }

        override fun log(logLevel: Int, tag: String, message: String) {
        }
    }
}
