/*
 * Outcome of a payment status poll: success, or still processing.
 */
package com.yandex.xplat.payment.sdk

enum class PaymentPollingResult {
    SUCCESS,
    WAIT_FOR_PROCESSING
}
