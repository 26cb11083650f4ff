/*
 * The two kinds of payment method: a card or an SBP token.
 */
package com.yandex.xplat.payment.sdk

enum class PaymentMethodType {
    Card,
    SbpToken
}
