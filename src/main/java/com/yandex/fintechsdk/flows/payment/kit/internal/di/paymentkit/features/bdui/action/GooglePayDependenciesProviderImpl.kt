package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action

import com.yandex.fintechsdk.core.googlepay.api.GooglePayController
import com.yandex.fintechsdk.core.googlepay.api.model.GooglePayRequest
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario

/**
 * The Google Pay controller is attached to the activity only in the Google Play binding scenario,
 * so only that scenario hands it out. The scenario carries no payment request nor merchant id:
 * those come with the BDUI action itself.
 */
internal class GooglePayDependenciesProviderImpl(
    private val googlePayController: GooglePayController,
    private val scenario: Scenario,
) : GooglePayDependenciesProvider {

    override fun getPaymentRequest(): GooglePayRequest? = null

    override fun getMerchantId(): String? = null

    override fun getGooglePayController(): GooglePayController? =
        googlePayController.takeIf { scenario is Scenario.GooglePlayBinding }
}
