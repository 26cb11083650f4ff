/*
 * Decodes a mobile backend error JSON object into a response record, with parse wrapping the
 * decoding in a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class MobileBackendErrorResponse(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?,
    val subcode: Int?,
    private val substatus: String?
) {
    companion object {
        private fun fromJson(_json: JSONItem): MobileBackendErrorResponse {
            val json = _json.requireMap()
            // The tryGet* values fill the non-null status, code and reqID fields. The get* values
            // fill the nullable message, subcode and substatus.
            val status = json.tryGetString("status")
            val code = json.tryGetInt32("code")
            val requestId = json.tryGetString("req_id")
            val message = json.getString("message")
            val subcode = json.getInt32("subcode")
            val substatus = json.getString("substatus")

            return MobileBackendErrorResponse(status, code, requestId, message, subcode, substatus)
        }

        fun parse(json: JSONItem): Result<MobileBackendErrorResponse> {
            // fromJson runs inside decodeJSONItem, and MobileBackendErrorProcessor checks the
            // returned Result with isError.
            return decodeJSONItem(json) { fromJson(it) }
        }
    }
}
