/*
 * Two pieces of state, the list and an index into it, determine selectedMethod. It is null when
 * the index is null or past the end of the list. setMethods carries the old choice into the new
 * list by equality, and selectItem records a valid index and reports it.
 */
package com.yandex.payment.sdk.datasource.payment

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentOptionNameForAnalytics

/**
 * The payment methods the select screen offers and the one the user chose, reported when chosen.
 */
internal class SelectMethodMediator(
    private val eventReporter: ExtendedEventReporter
) {
    var currentMethods: List<PaymentMethod> = emptyList()
        private set

    var selectedIndex: Int? = null
        private set

    val selectedMethod: PaymentMethod?
        get() = selectedIndex?.let(currentMethods::getOrNull)

    /**
     * A new list drops the choice unless the chosen method is still in it.
     */
    fun setMethods(methods: List<PaymentMethod>) {
        val selected = selectedMethod
        currentMethods = methods
        // Example: the choice is index 1 in [A, B, C], which is B. After setMethods([B, C]) the
        // index becomes 0. If B is absent, indexOf returns -1 and the choice is cleared.
        selectedIndex = methods.indexOf(selected).takeIf { it >= 0 }
    }

    fun selectItem(index: Int) {
        // An out-of-range index changes nothing and sends no event.
        val method = currentMethods.getOrNull(index) ?: return
        selectedIndex = index
        eventReporter.reportEvent(
            PaymentAnalytics.events.paymentOptionSelected(method.toOptionName(), method is PaymentMethod.Card)
        )
    }

}

/**
 * Any variant not matched above, including a new card, is reported as NEW_CARD.
 */
internal fun PaymentMethod.toOptionName(): PaymentOptionNameForAnalytics = when (this) {
    is PaymentMethod.Card -> PaymentOptionNameForAnalytics.SAVED_CARD
    is PaymentMethod.SbpToken -> PaymentOptionNameForAnalytics.SBP_TOKEN
    // Both variants report SBP, so analytics cannot tell a new SBP token from plain SBP.
    PaymentMethod.Sbp, PaymentMethod.NewSbpToken -> PaymentOptionNameForAnalytics.SBP
    PaymentMethod.GooglePay -> PaymentOptionNameForAnalytics.GOOGLE_PAY
    is PaymentMethod.YBMethod -> PaymentOptionNameForAnalytics.YB
    else -> PaymentOptionNameForAnalytics.NEW_CARD
}
