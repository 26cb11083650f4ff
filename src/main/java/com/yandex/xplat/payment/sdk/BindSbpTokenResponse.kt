/*
 * Decodes the SBP token binding reply: status fields through BaseSbpResponse plus a required
 * "purchase_token".
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class BindSbpTokenResponse(
        status: String,
        statusCode: String?,
        statusDescription: String?,
        val purchaseToken: String
) : BaseSbpResponse(status, statusCode, statusDescription) {
    companion object {
        /**
         * The status fields are parsed from the first argument, and purchase_token is read from
         * the second. A failure in either, including the status parse rethrown by getOrThrow,
         * stops decoding.
         */
        private fun fromJson(status: JSONItem, json: JSONItem): BindSbpTokenResponse {
            val jsonMap = json.requireMap()
            val sbpResponse = BaseSbpResponse.parse(status).getOrThrow()
            val purchaseToken = jsonMap.requireString("purchase_token")
            return BindSbpTokenResponse(sbpResponse.status, sbpResponse.statusCode, sbpResponse.statusDescription, purchaseToken)
        }

        /**
         * Passes the outer json as the status source and the item handed to the block as the body.
         */
        fun parse(json: JSONItem): Result<BindSbpTokenResponse> {
            return decodeJSONItem(json) { fromJson(json, it) }
        }
    }
}
