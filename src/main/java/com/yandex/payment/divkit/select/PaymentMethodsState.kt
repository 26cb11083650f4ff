/*
 * Holds the methods, bank-account flag, optional bank money, settings and flag.
 * PaymentMethodsWithBankState always builds it with null bankMoney and false flagSet.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSettings

class PaymentMethodsState(
    val methods: List<PaymentMethod>,
    val bankAccountMissing: Boolean,
    val bankMoney: BankMoney?,
    val settings: PaymentSettings,
    val flagSet: Boolean,
)
