/*
 * Builds a PassportPerformanceCallback from two lambdas, so callers can pass plain functions
 * instead of writing an object.
 */
package com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance

/**
 * The function is named like the interface so that calls read like a constructor, which is why the
 * naming rule is suppressed.
 */
@Suppress("FunctionNaming")
/**
 * Factory function to create a PassportPerformanceCallback from lambda listeners
 */
fun PassportPerformanceCallback(
    onTokenDropCompleted: (Long) -> Unit,
    onTokenRequestCompleted: (Long) -> Unit,
): PassportPerformanceCallback = object : PassportPerformanceCallback {
    override fun onTokenDropCompleted(durationMs: Long) {
        onTokenDropCompleted(durationMs)
    }

    override fun onTokenRequestCompleted(durationMs: Long) {
        onTokenRequestCompleted(durationMs)
    }
}
