/*
 * Receives failed assertions from KAssert, which checks isEnabled first and skips
 * onAssertionFailed while it is false.
 */
package com.yandex.passport.common.logger

interface AssertionDelegate {
    val isEnabled: Boolean
    fun onAssertionFailed(message: String, throwable: Throwable?)

    /**
     * Default delegate: disabled, and every failure is discarded.
     */
    object NoOp : AssertionDelegate {
        override val isEnabled: Boolean
            get() = false

        override fun onAssertionFailed(message: String, throwable: Throwable?) {}
    }
}
