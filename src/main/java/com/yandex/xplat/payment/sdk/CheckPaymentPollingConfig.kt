package com.yandex.xplat.payment.sdk

/**
 * timeoutMs is optional, while intervalMs is always set.
 */
internal class CheckPaymentPollingConfig(
    val timeoutMs: Long?,
    val intervalMs: Long
) {
    companion object
}
