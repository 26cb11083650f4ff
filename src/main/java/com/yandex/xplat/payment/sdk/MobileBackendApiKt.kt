/*
 * Maps a boolean to a retrying strategy: true gives retryOnce, false gives noRetry, via the
 * private selectRetryStrategy.
 */
@file:JvmName("MobileBackendApiKt")

package com.yandex.xplat.payment.sdk

public fun retryStrategy(retry: Boolean): NetworkServiceRetryingStrategy {
    return selectRetryStrategy(retry = retry)
}

private fun selectRetryStrategy(retry: Boolean): NetworkServiceRetryingStrategy {
    return if (retry) NetworkServiceRetryingStrategy.retryOnce else NetworkServiceRetryingStrategy.noRetry
}
