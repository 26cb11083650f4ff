/*
 * Decodes a diehard reply that carries the shared status fields plus two required ids:
 * "payment_method" and "trust_payment_id".
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class BindPayTokenResponse(
        status: String,
        statusCode: String?,
        statusDescription: String?,
        val paymentMethodId: String,
        val trustPaymentId: String
) : DiehardResponse(status, statusCode, statusDescription) {

    companion object {

        /**
         * The status fields come from parsing the item as a DiehardResponse first; a failure there
         * is rethrown by getOrThrow. A missing id also stops decoding.
         */
        private fun fromJson(jsonItem: JSONItem): BindPayTokenResponse {
            val diehardResponse = DiehardResponse.parse(jsonItem).getOrThrow()

            val jsonMap = jsonItem.requireMap()

            val paymentMethodId = jsonMap.requireString("payment_method")
            val trustPaymentId = jsonMap.requireString("trust_payment_id")

            return BindPayTokenResponse(diehardResponse.status, diehardResponse.statusCode, diehardResponse.statusDescription, paymentMethodId, trustPaymentId)
        }

        /**
         * Public, unlike the internal parse of BindNewCardResponse.
         */
        fun parse(json: JSONItem): Result<BindPayTokenResponse> {
            return decodeJSONItem(json) { fromJson(it) }
        }
    }
}
