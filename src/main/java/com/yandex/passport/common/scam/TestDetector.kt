/*
 * Exposes two read-only flags backed by private variables that start as false.
 */
package com.yandex.passport.common.scam

internal object TestDetector {
    private var testDetected = false
    private var testMode = false

    val isTestDetected: Boolean get() = testDetected

    val isTestMode: Boolean get() = testMode
}
