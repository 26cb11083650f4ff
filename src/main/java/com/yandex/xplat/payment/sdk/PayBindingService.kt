/*
 * Implements PayBinding by sending a BindGooglePayTokenRequest through DiehardBackendApi and
 * reporting the call as the bindGooglePayToken analytics event. The request combines the payer's
 * OAuth token, the merchant's service token, the order tag, the Google Pay token and the region
 * id. The response is reduced to its two ids by toPayBindingInfo.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

internal class PayBindingService(
    private val payer: Payer,
    private val merchant: Merchant,
    private val diehardBackendAPI: DiehardBackendApi,
    private val regionId: Int,
    private val eventReporter: ExtendedEventReporter
) : PayBinding {

    override fun bindGooglePayToken(googlePayToken: String, orderTag: String): XPromise<PayBindingInfo> {
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.bindGooglePayToken(),
            diehardBackendAPI.bindGooglePayToken(BindGooglePayTokenRequest(
                payer.oauthToken,
                merchant.serviceToken,
                orderTag,
                googlePayToken,
                regionId
            )).flatten { toPayBindingInfo(it) }
        )
    }

    private fun toPayBindingInfo(response: BindPayTokenResponse): PayBindingInfo {
        return PayBindingInfo(response.paymentMethodId, response.trustPaymentId)
    }
}
