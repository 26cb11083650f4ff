/*
 * Decodes a binding verification reply, requiring verification_id and binding_id and reading
 * status and message_code as optional.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class V2VerifyBindingResponse(
    val verificationId: String,
    val bindingId: String,
    val status: String?,
    val messageCode: String?
) {
    companion object {
        /**
         * Readable everywhere but settable only inside this class; fromJson does not use it, so a
         * missing status stays null.
         */
        var defaultStatus = "warning"
            private set

        private fun fromJson(json: JSONItem): V2VerifyBindingResponse {
            val mapJson = json.requireMap()
            val verificationId = mapJson.requireString("verification_id")
            val bindingId = mapJson.requireString("binding_id")
            val status = mapJson.optString("status")
            val messageCode = mapJson.optString("message_code")
            return V2VerifyBindingResponse(verificationId, bindingId, status, messageCode)
        }

        /**
         * Public entry point; fromJson stays private, so callers always get a Result.
         */
        fun parse(item: JSONItem): Result<V2VerifyBindingResponse> {
            return decodeJSONItem(item, ::fromJson)
        }
    }
}
