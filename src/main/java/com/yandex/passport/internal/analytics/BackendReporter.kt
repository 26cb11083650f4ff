package com.yandex.passport.internal.analytics

/**
 * Reports what happens to the SDK's backend calls: a call retried, a call that failed.
 */
interface BackendReporter {

    fun reportRetry(throwable: Throwable)

    fun reportError(method: String, throwable: Throwable)
}
