/*
 * Decodes an unbind card reply by first parsing it as a generic DiehardResponse, then copying its
 * status, code and description into this subclass.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class UnbindCardResponse(status: String, statusCode: String?, statusDescription: String?) : DiehardResponse(
    status,
    statusCode,
    statusDescription
) {
    companion object {
        private fun fromJson(json: JSONItem): UnbindCardResponse {
            // getOrThrow turns a failed base parse into an exception inside fromJson rather than a
            // Result.
            val response = DiehardResponse.parse(json).getOrThrow()
            return UnbindCardResponse(response.status, response.statusCode, response.statusDescription)
        }

        fun parse(item: JSONItem): Result<UnbindCardResponse> {
            return decodeJSONItem(item, ::fromJson)
        }
    }
}
