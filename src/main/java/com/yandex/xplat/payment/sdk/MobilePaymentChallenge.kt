/*
 * Open base for payment challenges, identified by their method string.
 */
package com.yandex.xplat.payment.sdk

open class MobilePaymentChallenge(
    val method: String
)
