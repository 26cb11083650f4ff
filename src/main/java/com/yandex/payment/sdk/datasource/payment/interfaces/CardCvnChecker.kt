/*
 * Answers, for one card payment method, whether its CVN is currently valid.
 */
package com.yandex.payment.sdk.datasource.payment.interfaces

import com.yandex.payment.sdk.core.data.PaymentMethod

internal interface CardCvnChecker {
    fun isCardCvnValid(card: PaymentMethod.Card): Boolean
}
