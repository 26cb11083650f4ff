/*
 * Decodes one enabled payment method from JSON. fromJson runs the private parser inside
 * decodeJSONItem, which returns a Result. The parser requires a map with a payment_method string
 * and keeps an optional payload map.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class EnabledPaymentMethod(val paymentMethod: String, val payload: MapJSONItem?) {

    companion object {
        private fun parseFromJson(json: JSONItem): EnabledPaymentMethod {
            return json.requireMap().let {
                val paymentMethod = it.tryGetString("payment_method")
                // get yields null for a missing key, so only a present payload goes through
                // asMap.
                val payload = it.get("payload")?.asMap()

                EnabledPaymentMethod(paymentMethod, payload)
            }
        }

        fun fromJson(item: JSONItem): Result<EnabledPaymentMethod> = decodeJSONItem(item) {
            this.parseFromJson(it)
        }

    }

}
