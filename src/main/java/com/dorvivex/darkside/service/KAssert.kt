/*
 * Identity assertions that build a failure message and pass it to a swappable delegate, which
 * decides what happens with it. Until setDelegate is called, the NoOp delegate swallows every
 * failure. assertSame and assertNotSame compare with === and build their text only when the check
 * fails.
 */
package com.dorvivex.darkside.service

import android.os.Build

object KAssert {

    private var delegate: AssertionDelegate = AssertionDelegate.NoOp


    private fun failNotSame(message: String?, expected: Any?, actual: Any?) {
        reportError(buildString {
            // A null or empty message adds no prefix, so the text then begins directly with
            // "expected".
            if (message != null && message != "") {
                append(message)
                append(' ')
            }
            append("expected same:<")
            append(expected)
            append("> was not:<")
            append(actual)
            append(">")
        })
    }

    private fun failSame(message: String?) {
        reportError(buildString {
            if (message != null && message != "") {
                append(message)
                append(' ')
            }
            append("expected not same")
        })
    }

    fun assertNotSame(message: String?, expected: Any?, actual: Any?) {
        if (expected === actual) failSame(message)
    }

    fun assertSame(message: String?, expected: Any?, actual: Any?) {
        if (expected !== actual) failNotSame(message, expected, actual)
    }

    /**
     * The cause defaults to null, so callers can report a plain message.
     */
    fun reportError(message: String?, cause: Throwable? = null) = delegate.report(message, cause)

    val isEnabled: Boolean
        get() = delegate.isEnabled

    /**
     * True only when the build fingerprint equals this exact string, as under a Robolectric test
     * run.
     */
    val isRobolectric: Boolean
        get() = "robolectric" == Build.FINGERPRINT

    fun setDelegate(delegate: AssertionDelegate) {
        @Suppress("AssignedValueIsNeverRead")
        KAssert.delegate = delegate
    }
}
