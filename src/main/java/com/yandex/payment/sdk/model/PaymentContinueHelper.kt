package com.yandex.payment.sdk.model

/**
 * The callbacks and polling holders of each running payment, by payment token, so a screen opened
 * again for the same token continues the payment instead of starting another.
 */
internal object PaymentContinueHelper {

    private val holders = mutableMapOf<String, Pair<PaymentCallbacksHolder, PaymentPollingHolder>>()

    @Synchronized
    fun registerHolders(paymentToken: String, holders: Pair<PaymentCallbacksHolder, PaymentPollingHolder>) {
        this.holders[paymentToken] = holders
    }

    @Synchronized
    fun getHolders(paymentToken: String): Pair<PaymentCallbacksHolder, PaymentPollingHolder>? = holders[paymentToken]

    @Synchronized
    fun removeHolders(paymentToken: String) {
        holders.remove(paymentToken)
    }
}
