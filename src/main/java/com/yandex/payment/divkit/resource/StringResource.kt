/*
 * Builds the display title for a SelectPaymentAdapter entry's payment method.
 * getPaymentMethodTitle returns a preset title first and otherwise branches on the method type.
 * Card labels combine a payment system name with the account's last digits, SBP token names follow
 * isRussianLocale, and most other titles come from string resources through the ResourceProvider.
 * The nonNew flag gives SBP-style entries a shared title and hides MIR on cards.
 */
package com.yandex.payment.divkit.resource

import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.toDisplayName
import com.yandex.payment.sdk.core.utils.toCardPaymentSystemName
import com.yandex.payment.sdk.core.utils.isRussianLocale
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.view.payment.SelectPaymentAdapter

/**
 * Pro is checked before split, so a method matching both gets the pro title.
 */
private fun PaymentMethod.YBMethod.getTitleRes(): Int =
    when {
        isProCard() -> R.string.paymentsdk_prebuilt_yb_pro_title
        isSplitCard() -> R.string.paymentsdk_prebuilt_yb_split_title
        else -> R.string.paymentsdk_prebuilt_yb_title
    }

/**
 * Returns the display title of the payment method; a title already set on the data takes precedence.
 */
fun SelectPaymentAdapter.PaymentSdkData.getPaymentMethodTitle(resourceProvider: ResourceProvider, nonNew: Boolean) : String {
    this.title?.let { return it }
    return when (val method = this.paymentMethod) {
        is PaymentMethod.Card -> {
            // MIR is mapped to null so the fallback below yields no system name for it.
            val paymentSystem =
                if (method.paymentSystem == CardPaymentSystem.MIR) null else method.paymentSystem
            // With account 1234567890 the last four characters give 7890; an account shorter than
            // four is used whole.
            resourceProvider.getFormattedString(
                R.string.paymentsdk_prebuilt_card_list_item_number_format,
                arrayOf(
                    // In the non-new mode a MIR card is shown without its payment system name
                    ((if (nonNew) null else method.paymentSystem) ?: paymentSystem)?.toCardPaymentSystemName()
                        ?: "",
                    method.account.takeLast(4)
                )
            )
        }
        is PaymentMethod.SbpToken -> {
            // Picks the Russian member name only when isRussianLocale holds, otherwise the default
            // member name.
            if (isRussianLocale()) {
                method.memberNameRus.toDisplayName()
            } else {
                method.memberName.toDisplayName()
            }
        }
        is PaymentMethod.YBMethod -> resourceProvider.getString2(
            if (nonNew) {
                // In nonNew mode this YB entry shares the SBP title instead of its own.
                R.string.paymentsdk_non_new_sbp_title
            } else {
                method.getTitleRes()
            }
        )
        PaymentMethod.Cash -> resourceProvider.getString2(R.string.paymentsdk_prebuilt_cash_title)
        PaymentMethod.GooglePay -> {
            resourceProvider.getString2(R.string.paymentsdk_prebuilt_gpay_title)
        }
        PaymentMethod.NewCard -> {
            resourceProvider.getString2(R.string.paymentsdk_new_card)
        }
        PaymentMethod.Sbp -> {
            resourceProvider.getString2(if (nonNew) R.string.paymentsdk_non_new_sbp_title else R.string.paymentsdk_new_sbp_title)
        }
        PaymentMethod.NewSbpToken -> {
            resourceProvider.getString2(if (nonNew) R.string.paymentsdk_non_new_sbp_title else R.string.paymentsdk_prebuilt_sbp_title)
        }
        // These remaining titles are hard-coded literals rather than resource lookups.
        PaymentMethod.TinkoffCredit -> {
            "Tinkoff credit"
        }
        PaymentMethod.Split -> {
            "Split"
        }
        PaymentMethod.ChallengePollingMethod -> {
            "ChallengePollingMethod"
        }
    }
}
