/*
 * Turns payment sums into display strings made of an amount plus a currency symbol.
 * formatSettingsSum takes the amount from settings and formatTotalSum parses it. formatAmount
 * drops the fraction of whole values, and getCurrencySymbol maps the code to a symbol, reporting
 * codes it does not know.
 */
@file:JvmName("FormatUtilsKt")

package com.yandex.payment.sdk.ui

import android.content.Context
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.util.Currency

/**
 * Uses the card markup amount when a markup exists and has one; otherwise the order sum.
 */
internal fun PaymentSettings.getTotalAmount(): String {
    return payMethodMarkup?.card ?: orderSum
}

@Suppress("MemberVisibilityCanBePrivate")
internal fun formatSettingsSum(context: Context, paymentSettings: PaymentSettings, extendedEventReporter: ExtendedEventReporter?): String {
    return formatTotalSum(context, paymentSettings.getTotalAmount(), paymentSettings.orderCurrency, extendedEventReporter)
}

internal fun formatSumWithCurrency(context: Context, sum: Double, currencyCode: String, extendedEventReporter: ExtendedEventReporter?): String {
    val formatted = formatAmount(sum)
    val currencySymbol = getCurrencySymbol(currencyCode, extendedEventReporter)
    return context.getString(R.string.paymentsdk_prebuilt_pay_sum_format, formatted, currencySymbol)
}

internal fun formatTotalSum(context: Context, totalSum: String, currencyCode: String, extendedEventReporter: ExtendedEventReporter?): String {
    return totalSum.toDoubleOrNull()
        ?.let {
            formatSumWithCurrency(context, it, currencyCode, extendedEventReporter)
        }
        ?: run {
            val currencySymbol = getCurrencySymbol(currencyCode, extendedEventReporter)
            context.getString(R.string.paymentsdk_prebuilt_pay_sum_format, totalSum, currencySymbol)
        }
}

// Whole amounts are shown without the fractional part
internal fun formatAmount(amount: Double): String {
    // Truncation decides the case: 150.0 gives 15000 and prints 150, 150.5 gives 15050 and prints
    // 150.50, and 150.004 gives 15000 and also prints 150. Both formats use the default locale's
    // decimal separator.
    return if ((100 * amount).toInt() % 100 == 0) {
        String.format("%.0f", amount)
    } else {
        String.format("%.2f", amount)
    }
}

internal fun getCurrencySymbol(currencyCode: String, extendedEventReporter: ExtendedEventReporter?): String {
    // RUB is mapped directly rather than through Currency.symbol, whose result depends on the
    // default locale.
    return if (currencyCode == "RUB") {
        "₽"
    } else {
        @Suppress("TooGenericExceptionCaught", "SwallowedException", "InstanceOfCheckForException")
        try {
            Currency.getInstance(currencyCode)
        } catch (ex: IllegalArgumentException) {
            extendedEventReporter?.reportEvent(PaymentAnalytics.events.currencyNotFound())
            null
        }?.symbol ?: currencyCode
    }
}
