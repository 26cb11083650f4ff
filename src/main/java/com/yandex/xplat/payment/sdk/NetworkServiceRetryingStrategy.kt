/*
 * NetworkService resends only on retryOnce, marking the resend noRetry.
 */
package com.yandex.xplat.payment.sdk

enum class NetworkServiceRetryingStrategy {
    retryOnce,
    retry,
    noRetry
}
