package com.yandex.fintechsdk.flows.payment.kit.api

import android.content.Context
import android.content.Intent
import android.view.View
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentToken

/**
 * Returned by PaymentFactory.createPaymentKit and bound to the factory's context, environment and
 * logging mode, plus the merchant, payer and settings passed in.
 */
interface PaymentKit {


    /**
     * Creates intent with payment screen for started activity
     *
     * @param token is object with all information about payment task
     * @see PaymentToken
     */
    fun createTokenIntent(token: PaymentToken): Intent

    /**
     * Creates intent with payment screen by deeplink
     *
     * @param deeplink is deeplink used in transport card top-up
     * @param body is additional body for deeplink request
     */
    fun createTransportCardIntent(deeplink: String, body: Map<String, String?> = emptyMap()): Intent

    /**
     * Creates view for banner with [bannerType]
     *
     * @param activityContext is started activity
     * @param bannerType is banner type
     * @return banner view
     */
    fun createBannerView(activityContext: Context, bannerType: String): View

}
