/*
 * Holds the payment method id and the trust payment id that a token binding returns.
 */
package com.yandex.xplat.payment.sdk

class PayBindingInfo(
    val paymethodId: String,
    val trustPaymentId: String
)
