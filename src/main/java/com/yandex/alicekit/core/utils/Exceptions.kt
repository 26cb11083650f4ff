package com.yandex.alicekit.core.utils

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Returns the full printed stack trace, including causes and suppressed exceptions.
 */
fun Throwable.info(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw))
    return sw.toString()
}

/**
 * The printed stack trace as a property, the form the reporting code reads.
 */
val Throwable.stackTraceToString: String
    get() = info()
