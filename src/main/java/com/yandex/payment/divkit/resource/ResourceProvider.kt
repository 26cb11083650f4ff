package com.yandex.payment.divkit.resource

import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * Supplies strings and formatted sums to the DivKit payment UI.
 */
interface ResourceProvider {

    fun getString(resId: Int): String

    /**
     * Arguments fill the placeholders of the string resource in order.
     */
    fun getFormattedString(resId: Int, formatArgs: Array<Any>): String

    fun formatCurrency(sum: Double, currency: String, eventReporter: ExtendedEventReporter): String

}
