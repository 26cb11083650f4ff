/*
 * Decodes a binding verification reply that must carry a purchase_token string; parse exposes the
 * private fromJson as a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class VerifyBindingResponse(val purchaseToken: String) {
    companion object {
        private fun fromJson(json: JSONItem): VerifyBindingResponse {
            val mapJson = json.requireMap()
            // No default is supplied, so a missing purchase_token fails the decode.
            val purchaseToken = mapJson.requireString("purchase_token")
            return VerifyBindingResponse(purchaseToken)
        }

        fun parse(item: JSONItem): Result<VerifyBindingResponse> {
            return decodeJSONItem(item, ::fromJson)
        }
    }
}
