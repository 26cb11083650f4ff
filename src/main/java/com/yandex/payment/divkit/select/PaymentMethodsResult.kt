/*
 * Pairs DKPaymentMethods with the settings, methods and bank-account flag copied from a
 * PaymentMethodsState; that state's bankMoney and flagSet are not kept.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSettings

class PaymentMethodsResult(
    val paymentMethods: DKPaymentMethods,
    state: PaymentMethodsState,
) {
    val settings: PaymentSettings = state.settings
    val methods: List<PaymentMethod> = state.methods
    val bankAccountMissing: Boolean = state.bankAccountMissing
}
