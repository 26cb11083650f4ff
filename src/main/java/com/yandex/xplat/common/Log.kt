/*
 * Sends log messages to a single registered Logger and drops them while none is set. logMessage
 * logs at error level and then throws the same message as a YSError.
 */
package com.yandex.xplat.common

/**
 * Receives the messages written through Log.
 */
interface Logger {
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}

object Log {
    /**
     * Volatile, so a logger registered on one thread is seen by log calls on other threads.
     */
    @Volatile
    private var logger: Logger? = null

    @JvmStatic
    fun registerDefaultLogger(logger: Logger?) {
        this.logger = logger
    }

    @JvmStatic
    fun info(message: String) {
        logger?.info(message)
    }

    @JvmStatic
    fun warn(message: String) {
        logger?.warn(message)
    }

    @JvmStatic
    fun error(message: String) {
        logger?.error(message)
    }

    @JvmStatic
    fun e(message: String) {
        error(message)
    }
}

fun logMessage(message: String): Nothing {
    Log.error(message)
    throw YSError(message)
}

fun reportError(message: String): Nothing = throw YSError(message)

fun <T> notNull(value: T?): T = value ?: throw YSError("Value must not be null")
