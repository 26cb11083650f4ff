/*
 * Fetches the raw payment methods from the mobile backend, turns them into decorated
 * AvailableMethods, and wraps the whole request in a getPaymentMethods analytics event.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

internal class RawPaymentMethodsProvider(
    private val mobileBackendApi: MobileBackendApi,
    private val showSbpTokensFlag: ShowSbpTokensFlag,
    private val eventReporter: ExtendedEventReporter,
    private val paymentMethodsDecorator: PaymentMethodsDecorator
) {
    val paymentMethods: XPromise<AvailableMethods?>
        get() {
            // Each read makes a new backend request, which asks for SBP tokens only when
            // showSbpTokensFlag equals enabled.
            return eventReporter.reportEventWithPromise(
                PaymentAnalytics.events.getPaymentMethods(),
                mobileBackendApi.getRawPaymentMethods(RawPaymentMethodsRequest(showSbpTokensFlag == ShowSbpTokensFlag.enabled))
                    .flatten { response -> toAvailableMethods(response) }
                    .mapResult { methods -> paymentMethodsDecorator.decorate(methods) }
            )
        }

    private fun toAvailableMethods(response: RawPaymentMethodsResponse): AvailableMethods {
        // Apple Pay and Google Pay support come from the response, the SBP flags from its enabled
        // methods, and the last argument is false.
        return AvailableMethods(
            response.paymentMethods,
            response.isApplePaySupported, response.isGooglePaySupported,
            containsMethod(response, "sbp_qr"),
            containsMethod(response, "sbp_token"), false
        )
    }
}
