package com.yandex.payment.sdk.core.data

/**
 * WAIT_FOR_PROCESSING means the payment was accepted but has not yet reached SUCCESS.
 */
enum class PaymentPollingResult {
    SUCCESS,
    WAIT_FOR_PROCESSING
}
