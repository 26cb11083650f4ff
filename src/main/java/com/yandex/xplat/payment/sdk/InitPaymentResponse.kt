/*
 * Parses the backend's init-payment JSON into InitPaymentResponse, which adds payment details to
 * the status and payment method lists of RawPaymentMethodsResponse. The base fields come from
 * RawPaymentMethodsResponse.parse on the same JSON, while merchant, pay method markup and
 * integration profile are decoded by their own parsers and stay null when their keys are absent.
 * Any nested parse failure is thrown by getOrThrow, and parseResult offers the whole parse as a
 * Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem
import com.yandex.xplat.common.emptyToNull

/**
 * Init payment response
 */
class InitPaymentResponse(
    status: String,
    val paySystem: String,
    val token: String,
    val licenseURL: String?,
    val acquirer: Acquirer?,
    val environment: String,
    val total: String,
    val currency: String,
    val merchantInfo: MerchantInfo?,
    val payMethodMarkup: PaymethodMarkup?,
    val creditFormUrl: String?,
    val tokenizationContext: MapJSONItem?,
    googlePaySupported: Boolean,
    applePaySupported: Boolean,
    paymentMethods: List<PaymentMethod>,
    enabledPaymentMethods: List<EnabledPaymentMethod>,
    val legalForSbpQr: Boolean,
    val metaJson: MapJSONItem?,
    payloads: String?,
    val integrationProfile: IntegrationProfile?
) : RawPaymentMethodsResponse(status, googlePaySupported, applePaySupported, paymentMethods, enabledPaymentMethods, payloads) {
    companion object {
        internal fun parseInitPaymentResponse(json: JSONItem): InitPaymentResponse {
            val map = json.requireMap()
            // tryGetString feeds the non-null fields, getString the nullable ones such as
            // license_url and credit_form_url.
            val paySystem = map.tryGetString("paysystem")
            val token = map.tryGetString("token")
            val licenseUrl = map.getString("license_url")
            // A missing acquirer, or any value other than kassa's string, ends as null.
            val acquirer = acquirerFromString(map.getString("acquirer").emptyToNull())
            // A missing environment is treated as production.
            val environment = map.getStringOrDefault("environment", "production")
            val total = map.tryGetString("total")
            val currency = map.tryGetString("currency")
            val merchant = map.get("merchant")?.asMap()
            val paymethodMarkup = map.get("paymethod_markup")?.asMap()
            val creditFormUrl = map.getString("credit_form_url")
            // Parses the same root JSON, not a sub-object, and throws if that parse failed.
            val rawPaymentMethodsResponse = RawPaymentMethodsResponse.parse(json).getOrThrow()
            val tokenizationContext = map.get("tokenization_context")?.asMap()
            // An absent legal_for_sbp_qr means false.
            val legalForSbpQr = map.getBooleanOrDefault("legal_for_sbp_qr", false)
            val integrationProfile = map.get("integration_profile")?.asMap()

            return InitPaymentResponse(
                status = rawPaymentMethodsResponse.status,
                paySystem = paySystem,
                token = token,
                licenseURL = licenseUrl,
                acquirer = acquirer,
                environment = environment,
                total = total,
                currency = currency,
                merchantInfo = merchant?.let {
                    // A merchant object that is present but fails to parse throws here rather than
                    // becoming null.
                    MerchantInfo.parseResult(it).getOrThrow()
                },
                payMethodMarkup = paymethodMarkup?.let {
                    PaymethodMarkup.parse(it).getOrThrow()
                },
                creditFormUrl = creditFormUrl,
                googlePaySupported = rawPaymentMethodsResponse.isGooglePaySupported,
                applePaySupported = rawPaymentMethodsResponse.isApplePaySupported,
                paymentMethods = rawPaymentMethodsResponse.paymentMethods,
                enabledPaymentMethods = rawPaymentMethodsResponse.enabledPaymentMethods,
                tokenizationContext = tokenizationContext,
                legalForSbpQr = legalForSbpQr,
                metaJson = map.get("meta_json")?.asMap(),
                payloads = rawPaymentMethodsResponse.payloads,
                integrationProfile = integrationProfile?.let {
                    IntegrationProfile.parseResult(it).getOrThrow()
                }
            )
        }

        /**
         * The same parse, exposed as a Result through decodeJSONItem.
         */
        internal fun parseResult(item: JSONItem): Result<InitPaymentResponse> = decodeJSONItem(item,
            { json -> parseInitPaymentResponse(json)})

        /**
         * Only a string equal to Acquirer.kassa.toString() maps to kassa; null and every other
         * string give null, so an acquirer name the backend sends but this code does not know is
         * dropped rather than failing the parse.
         */
        internal fun acquirerFromString(stringValue: String?): Acquirer? {
            return when (stringValue) {
                Acquirer.kassa.toString() -> Acquirer.kassa
                else -> null
            }
        }
    }
}
