/*
 * Decodes the diehard reply to a card binding: the shared status fields plus a required
 * "payment_method" id.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class BindNewCardResponse(
        status: String,
        statusCode: String?,
        statusDescription: String?,
        val paymentMethodId: String
) : DiehardResponse(status, statusCode, statusDescription) {

    companion object {

        /**
         * The same JSON is read twice. It is first read as a DiehardResponse for the status
         * fields, where getOrThrow raises that failure inside the outer decode. It is then read as
         * a map for the extra field.
         */
        private fun fromJson(json: JSONItem): BindNewCardResponse {
            val diehardResponse = DiehardResponse.parse(json).getOrThrow()

            val jsonMap = json.requireMap()

            val paymentMethodId = jsonMap.requireString("payment_method")

            return BindNewCardResponse(diehardResponse.status,
                    diehardResponse.statusCode,
                    diehardResponse.statusDescription,
                    paymentMethodId)
        }

        /**
         * Internal, so only this module can parse this response.
         */
        internal fun parse(json: JSONItem): Result<BindNewCardResponse> {
            return decodeJSONItem(json) { fromJson(it) }
        }
    }
}
