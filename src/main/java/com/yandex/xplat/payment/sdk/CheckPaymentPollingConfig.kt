/*
 * Polling settings: an interval between checks and an optional timeout, both in milliseconds.
 */
package com.yandex.xplat.payment.sdk

class CheckPaymentPollingConfig(
    val timeoutMs: Long?,
    val intervalMs: Long
) {
    companion object
}
