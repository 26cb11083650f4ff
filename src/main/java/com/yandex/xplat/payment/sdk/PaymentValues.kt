package com.yandex.xplat.payment.sdk

/**
 * What a payment step needs: the purchase token, the payer's e-mail and the order tag.
 */
open class PaymentValues(val token: String, val email: String, val orderTag: String?)
