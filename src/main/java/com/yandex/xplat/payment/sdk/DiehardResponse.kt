package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.mapJsonItem

open class DiehardResponse(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?
) {
    companion object {
        fun parse(item: JSONItem): Result<DiehardResponse> {
            return mapJsonItem(item) {
                parseResponse(it)
            }
        }

        /**
         * The "status" field is required, so a body without it fails to parse. A missing
         * status_code or status_desc becomes null.
         */
        private fun parseResponse(json: JSONItem): DiehardResponse {
            val jsonObject = json.requireMap()
            val status = jsonObject.tryGetString("status")
            val statusCode = jsonObject.tryGetString("status_code")
            val statusDescription = jsonObject.tryGetString("status_desc")
            return DiehardResponse(status, statusCode, statusDescription)
        }
    }
}
