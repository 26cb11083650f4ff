/*
 * Routes log output through a pluggable delegate. AndroidLoggingDelegate sends messages to
 * android.util.Log, while BlankLoggingDelegate discards everything even though it reports itself
 * enabled.
 */
package com.yandex.passport.api

import android.util.Log

interface PassportLoggingDelegate {
	val isEnabled: Boolean
	fun logMessage(logLevel: PassportLogLevel, tag: String, message: String)
	fun logWithThrowable(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable)
	object AndroidLoggingDelegate : PassportLoggingDelegate {
		override val isEnabled: Boolean
			get() = true

		override fun logMessage(logLevel: PassportLogLevel, tag: String, message: String) {
			// Log.println takes the priority as an int, so logLevel.value must hold an
			// android.util.Log priority.
			Log.println(logLevel.value, tag, message)
		}

		override fun logWithThrowable(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable) {
			when (logLevel) {
				// Throwables at VERBOSE and DEBUG are dropped without output, unlike logMessage,
				// which prints every level.
				PassportLogLevel.VERBOSE, PassportLogLevel.DEBUG -> {}
				PassportLogLevel.INFO -> Log.i(tag, message, th)
				PassportLogLevel.WARN -> Log.w(tag, message, th)
				PassportLogLevel.ERROR -> Log.e(tag, message, th)
				PassportLogLevel.ASSERT -> Log.wtf(tag, message, th)
			}
		}
	}
	object BlankLoggingDelegate : PassportLoggingDelegate {
		override val isEnabled: Boolean
			get() = true

		override fun logMessage(logLevel: PassportLogLevel, tag: String, message: String) {}
		override fun logWithThrowable(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable) {}
	}
}
