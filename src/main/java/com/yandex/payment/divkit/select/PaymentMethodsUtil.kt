package com.yandex.payment.divkit.select

import com.yandex.payment.divkit.BankNameForMethod
import com.yandex.payment.divkit.StringMethod
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.toCardPaymentSystemName
import com.yandex.payment.sdk.divkit.R
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * The select screen's rows for the methods, in their order: a stored card as its system and last
 * digits, an SBP token by its bank (the unknown bank when the token names none, so its logo is
 * looked up later by scheme). The Yandex Bank arguments only matter to Yandex Bank rows, which
 * show the balance when it is known.
 */
internal fun List<PaymentMethod>.createPaymentMethodsUtil(
    selectedIndex: Int,
    openYandexBankCard: Boolean,
    productId: String?,
    yandexBankMerchantKey: String?,
    bankMoney: BankMoney?,
    isBiometryPayAvailable: Boolean,
    metaJson: String?,
    eventReporter: ExtendedEventReporter,
    resourceProvider: ResourceProvider,
): DKPaymentMethods = DKPaymentMethods(mapNotNull { it.toDKPaymentMethod(resourceProvider, bankMoney) })

private fun PaymentMethod.toDKPaymentMethod(resourceProvider: ResourceProvider, bankMoney: BankMoney?): DKPaymentMethod? =
    when (this) {
        is PaymentMethod.Card -> DKPaymentMethod(
            type = CARD,
            name = resourceProvider.getFormattedString(
                R.string.paymentsdk_divkit_card_title,
                arrayOf(paymentSystem.toCardPaymentSystemName(), account.takeLast(4))
            )
        )
        PaymentMethod.NewCard -> DKPaymentMethod(
            type = StringMethod.NEW_CARD_LIGHT.value,
            name = resourceProvider.getString(R.string.paymentsdk_divkit_new_card_title)
        )
        PaymentMethod.Sbp -> DKPaymentMethod(
            type = StringMethod.SBP.value,
            name = resourceProvider.getString(R.string.paymentsdk_divkit_sbp_title)
        )
        PaymentMethod.NewSbpToken -> DKPaymentMethod(
            type = StringMethod.NEW_SBP_TOKEN.value,
            name = resourceProvider.getString(R.string.paymentsdk_divkit_sbp_title)
        )
        is PaymentMethod.SbpToken -> DKPaymentMethod(
            type = StringMethod.SBP_TOKEN.value,
            name = memberName ?: BankNameForMethod.UNKNOWN.value,
            scheme = memberId
        )
        is PaymentMethod.YBMethod -> DKPaymentMethod(
            type = StringMethod.YB.value,
            name = listOfNotNull(
                resourceProvider.getString(R.string.paymentsdk_divkit_yb_title),
                bankMoney?.let { listOfNotNull(it.value.toPlainString(), it.currency).joinToString(" ") }
            ).joinToString(" ")
        )
        else -> null
    }

private const val CARD = "card"
