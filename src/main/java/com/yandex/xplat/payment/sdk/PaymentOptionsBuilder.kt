/*
 * Turns the available payment methods into an ordered list of options. One stored-card option
 * comes first for each saved method, then Apple Pay, Google Pay, cash, SBP and new card, each
 * added only when its flag is set. The setters may be called in any order, because build reads the
 * current state each time it runs.
 */
package com.yandex.xplat.payment.sdk

open class PaymentOptionsBuilder {

    /**
     * Defaults to what an empty AvailableMethodsBuilder produces, so build works before
     * setAvailableMethods is called.
     */
    private var availableMethods = AvailableMethodsBuilder().build()
    private var newCardEnabled: Boolean = false

    /**
     * Example: two saved cards with only Google Pay and new card enabled give [stored, stored,
     * Google Pay, new card].
     */
    open fun build(): List<PaymentOption> {
        val options = mutableListOf<PaymentOption>()
        options.addAll(availableMethods.paymentMethods.map { card ->
            StoredCardPaymentOption(card)
        })
        if (availableMethods.isApplePayAvailable) {
            options.add(ApplePaymentOption())
        }
        if (availableMethods.isGooglePayAvailable) {
            options.add(GooglePaymentOption())
        }
        if (availableMethods.isCashAvailable) {
            options.add(CashPaymentOption())
        }
        if (availableMethods.isSpbQrAvailable) {
            options.add(SbpPaymentOption())
        }
        if (newCardEnabled) {
            options.add(NewCardPaymentOption())
        }
        return options
    }

    open fun setAvailableMethods(value: AvailableMethods): PaymentOptionsBuilder {
        availableMethods = value
        return this
    }

    open fun setNewCardEnabled(enabled: Boolean): PaymentOptionsBuilder {
        newCardEnabled = enabled
        return this
    }
}
