/*
 * Builds the trace text once, at construction, and keeps it under "throwable".
 */
package com.yandex.passport.internal.report

/**
 * Throwable.stackTraceToString() of stacktrace
 */
class ThrowableParam(th: Throwable) : Param {
    override val name = "throwable"
    override val value = th.stackTraceToString()
}
