/*
 * Pairs a payment token with an optional order tag and checks whether the token begins with
 * "payment:".
 */
package com.yandex.xplat.payment.sdk

class PaymentToken(val token: String, val orderTag: String?) {
    val isStartsWithPrefix: Boolean
        get() {
            return token.startsWith(prefix)
        }

    companion object {
        val prefix: String = "payment:"
    }
}
