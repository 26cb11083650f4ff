/*
 * Logging contract taking a level, tag and message, optionally with a Throwable; BlankLogger
 * implements both overloads as no-ops that discard everything.
 */
package com.yandex.strannik.api

interface PassportLogger {
    fun log(logLevel: Int, tag: String, message: String)
    fun log(logLevel: Int, tag: String, message: String, th: Throwable)

    object BlankLogger : PassportLogger {
        override fun log(logLevel: Int, tag: String, message: String)
                    = Unit
        override fun log(logLevel: Int, tag: String, message: String, th: Throwable)
                    = Unit
    }
}
