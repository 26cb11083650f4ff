package com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance

/**
 * Performance callback specifically for PassportAdapter operations.
 */
interface PassportPerformanceCallback {
    /**
     * Invoked when token drop operation completes.
     * @param durationMs The duration in milliseconds.
     */
    fun onTokenDropCompleted(durationMs: Long)

    /**
     * Invoked when token request operation completes.
     * @param durationMs The duration in milliseconds.
     */
    fun onTokenRequestCompleted(durationMs: Long)
}
