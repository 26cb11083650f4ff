package com.yandex.payment.sdk

import android.app.Activity
import android.content.Intent
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.PaymentMethod

/**
 * Made by PaymentFactory.createPaymentKit for one payer and merchant. Each call gives an intent for
 * the app to start; the screen answers through its activity result.
 */
interface PaymentKit {

    /**
     * The payment screen for the order behind paymentToken. With a selected method the screen pays
     * with it straight away.
     */
    fun createPaymentIntent(
        paymentToken: PaymentToken,
        selectedMethod: PaymentMethod?,
        activityClass: Class<out Activity>
    ): Intent

    /**
     * A screen that binds a new card to the payer.
     */
    fun createBindCardIntent(activityClass: Class<out Activity>): Intent
}
