/*
 * Assertion helper that sends failure messages to an AssertionDelegate, which starts as NoOp.
 * assertSame compares by reference and, on a mismatch, builds a message that log forwards to the
 * delegate.
 */
package com.evraro.logging

import android.os.Build

public object KAssert {
    private var delegate: AssertionDelegate = AssertionDelegate.NoOp

    private fun reportNotSame(message: String?, expected: Any?, actual: Any?) {
        // A null or empty message adds no prefix; message "ids" with 1 and 2 gives "ids expected
        // same:<1> was not:<2>".
        val prefix = if (message == null || message == "") "" else "$message "
        val tail = "expected same:<$expected> was not:<$actual>"
        val logMessage = prefix + tail
        log(logMessage, null)
    }

    public fun assertSame(message: String?, expected: Any?, actual: Any?) {
        if (expected === actual) {
            return
        }
        reportNotSame(message, expected, actual)
    }

    public fun log(message: String?, exception: Throwable? = null): Unit {
        delegate.log(message, exception)
    }

    public fun isDelegateEnabled(): Boolean {
        return delegate.isEnabled()
    }

    public val isRobolectric: Boolean
        get() = "robolectric" == Build.FINGERPRINT
}
