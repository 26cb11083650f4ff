package com.yandex.payment.sdk.core.impl

import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod

internal fun AvailableMethods.findPaymentMethod(paymentMethodId: String): PaymentMethod? {
    return paymentMethods.find(paymentMethodId)
}

/**
 * Removes only plain space characters, e.g. "4111 1111 1111 1111" becomes "4111111111111111". The
 * other fields are copied as they are.
 */
internal fun NewCard.normalize(): NewCard {
    return NewCard(number.replace(" ", ""), expirationMonth, expirationYear, cvn, shouldBeStored)
}

private fun List<PaymentMethod>.find(paymentMethodId: String): PaymentMethod? {
    // A method matches on its identifier or any alias; the first match wins, and null means
    // nothing matched.
    return firstOrNull { it.identifier == paymentMethodId || paymentMethodId in it.aliases }
}
