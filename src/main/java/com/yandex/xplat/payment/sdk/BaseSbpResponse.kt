/*
 * Holds the status, code and description shared by SBP responses and decodes them from a JSON
 * object. Subclasses reuse parse to fill these fields.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class BaseSbpResponse(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?
) {
    companion object {
        /**
         * "status" is required, while "status_code" and "status_desc" may be absent and then
         * become null.
         */
        private fun fromJson(json: JSONItem): BaseSbpResponse {
            val map = json.requireMap()
            return BaseSbpResponse(
                status = map.requireString("status"),
                statusCode = map.getStringOrNull("status_code"),
                statusDescription = map.getStringOrNull("status_desc")
            )
        }

        /**
         * Wraps fromJson in decodeJSONItem so callers get a Result instead of handling decoding
         * directly.
         */
        fun parse(json: JSONItem): Result<BaseSbpResponse> {
            return decodeJSONItem(json) { fromJson(it) }
        }
    }
}
