/*
 * Implements ResourceProvider by delegating string lookups to the held Android Context and sum
 * formatting to formatSumWithCurrency from the payment SDK UI package.
 */
package com.yandex.payment.divkit.resource

import android.content.Context
import com.yandex.payment.sdk.ui.formatSumWithCurrency
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class ResourceProviderImpl(private val context: Context) : ResourceProvider {

    override fun getString(resId: Int): String = context.getString(resId)

    override fun getFormattedString(resId: Int, formatArgs: Array<Any>): String {
        // Spreads the array as varargs so each element fills one format placeholder.
        return context.getString(resId, *formatArgs)
    }

    override fun formatCurrency(sum: Double, currency: String, eventReporter: ExtendedEventReporter): String {
        return formatSumWithCurrency(
            context = context,
            sum = sum,
            currencyCode = currency,
            extendedEventReporter = eventReporter,
        )
    }
}
