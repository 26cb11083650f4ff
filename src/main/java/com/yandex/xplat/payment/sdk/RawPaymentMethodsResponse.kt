/*
 * Decodes the backend's payment-methods JSON into typed lists and also gathers the payloads of
 * enabled methods into one serialized string. parse wraps fromJson in decodeJSONItem to return a
 * Result. fromJson reads flags with false defaults and arrays with empty defaults, and it parses
 * each entry strictly.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.StringJSONItem
import com.yandex.xplat.common.decodeJSONItem

open class RawPaymentMethodsResponse(
    val status: String, val isGooglePaySupported: Boolean,
    val isApplePaySupported: Boolean, val paymentMethods: List<PaymentMethod>,
    val enabledPaymentMethods: List<EnabledPaymentMethod>, val payloads: String?
) {
    companion object {
        private fun fromJson(json: JSONItem): RawPaymentMethodsResponse {
            val item: MapJSONItem = json.requireMap()
            val status: String = item.tryGetString("status")
            // A missing support flag counts as false and a missing array as empty, so a map
            // without these keys gives empty lists.
            val isGooglePaySupported: Boolean = item.getBooleanOrDefault("google_pay_supported", false)
            val isApplePaySupported: Boolean = item.getBooleanOrDefault("apple_pay_supported", false)
            val paymentMethodsJsonArray: List<JSONItem> =
                item.getArrayOrDefault("payment_methods", ArrayList<JSONItem>())
            val enabledPaymentMethodsJsonArray: List<JSONItem> =
                item.getArrayOrDefault("enabled_payment_methods", ArrayList<JSONItem>())
            val paymentMethods: MutableList<PaymentMethod> = ArrayList()
            for (paymentMethodItemJson: JSONItem in paymentMethodsJsonArray!!) {
                // getOrThrow makes one malformed entry abort the whole decode instead of skipping
                // it.
                paymentMethods.add(
                    PaymentMethod.parseResult(paymentMethodItemJson)
                        .getOrThrow()
                )
            }
            val enabledPaymentMethods: MutableList<EnabledPaymentMethod> = ArrayList()
            // Payloads of the enabled methods, each tagged with its method name
            val payloads: ArrayJSONItem = ArrayJSONItem()
            for (methodItem: JSONItem in enabledPaymentMethodsJsonArray!!) {
                val enabledPaymentMethod: EnabledPaymentMethod  =
                    EnabledPaymentMethod
                        .fromJson(methodItem).getOrThrow()
                // Every enabled method is kept in enabledPaymentMethods, but only those that have
                // a payload add to payloads. Example: an sbp_qr entry with payload P and a card
                // entry without one give two enabled methods and a payloads array holding only P,
                // with "method" set to "sbp_qr".
                if (enabledPaymentMethod.payload != null) {
                    payloads.addItem(
                        checkNotNull(enabledPaymentMethod.payload)
                            .put("method", StringJSONItem(enabledPaymentMethod.paymentMethod))
                    )
                }
                enabledPaymentMethods.add(enabledPaymentMethod)
            }
            // The payloads array is serialized even when it is empty, and the resulting string
            // becomes the payloads field.
            return RawPaymentMethodsResponse(
                status,
                isGooglePaySupported,
                isApplePaySupported,
                paymentMethods,
                enabledPaymentMethods,
                MapToStringConverterSingleton.getInstance().serialize(payloads)
            )
        }

        fun parse(item: JSONItem): Result<RawPaymentMethodsResponse> {
            return decodeJSONItem<RawPaymentMethodsResponse>(
                item
            ) { json -> fromJson(json) }
        }
    }
}
