package com.yandex.passport.internal.report

/**
 * A root event with no children; a null parent makes it top-level.
 */
internal object ExitReason : Event(parent = null, eventValue = "exit_reason")
