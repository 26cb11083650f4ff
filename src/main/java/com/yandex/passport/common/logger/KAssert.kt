package com.yandex.passport.common.logger

import android.os.Looper

/**
 * Reports broken assumptions to the installed assertion delegate; with none installed, nothing
 * happens.
 */
object KAssert {
    @Volatile
    private var delegate: AssertionDelegate = AssertionDelegate.NoOp

    fun setDelegate(delegate: AssertionDelegate) {
        this.delegate = delegate
    }

    fun isEnabled(): Boolean = delegate.isEnabled

    fun fail(message: String, throwable: Throwable? = null) {
        if (isEnabled()) {
            delegate.onAssertionFailed(message, throwable)
        }
    }

    /**
     * Reports a failure unconditionally; the message is built only while a delegate is enabled.
     */
    inline fun assert(message: () -> String) {
        if (isEnabled()) {
            fail(message())
        }
    }

    inline fun assertTrue(value: Boolean, message: () -> String) {
        if (isEnabled() && !value) {
            fail(message())
        }
    }

    inline fun assertFalse(value: Boolean, message: () -> String) {
        if (isEnabled() && value) {
            fail(message())
        }
    }

    fun assertBackground() {
        if (isEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
            fail("This must not run on the main thread")
        }
    }
}
