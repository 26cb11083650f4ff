/*
 * Parses a supply response by reusing DiehardResponse parsing and copying its status fields.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class SupplyPaymentResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?
) : DiehardResponse(status, statusCode, statusDescription) {
    companion object {
        private fun fromJson(json: JSONItem): SupplyPaymentResponse {
            // getOrThrow throws when the base parse fails.
            val response = DiehardResponse.parse(json).getOrThrow()
            return SupplyPaymentResponse(
                status = response.status,
                statusCode = response.statusCode,
                statusDescription = response.statusDescription
            )
        }

        /**
         * Passes fromJson to decodeJSONItem to produce a Result.
         */
        fun parse(item: JSONItem): Result<SupplyPaymentResponse> =
            decodeJSONItem(item, ::fromJson)
    }
}
