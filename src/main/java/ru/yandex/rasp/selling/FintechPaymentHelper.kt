/*
 * Builds a payment kit from the fintech SDK factory. It combines the settings and merchant fixed
 * at construction with the payer data supplied on each call.
 */
package ru.yandex.rasp.selling

import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.fintechsdk.flows.payment.kit.api.factory.PaymentFactory
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer

class FintechPaymentHelper(
    private val paymentFactory: PaymentFactory,
    private val additionalSettings: AdditionalSettings,
    private val merchant: Merchant,
) {
    /**
     * Each call asks the factory for a new kit; a null token or uid is passed through unchanged.
     */
    fun createPaymentKit(
        oauthToken: String?,
        email: String,
        passportUid: String?,
    ): PaymentKit {
        // The Payer gets email, the account's token and passportUid. Its other fields are left null.
        val paymentKit = paymentFactory.createPaymentKit(
            additionalSettings,
            merchant,
            Payer(
                email,
                null,
                null,
                oauthToken,
                null,
                passportUid,
            )
        )
        return paymentKit
    }
}
