package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class MobileSupplyPaymentResponse(
    val status: String,
    private val statusCode: String?,
    private val statusDescription: String?,
    val messageCode: String?
) {

    companion object {

        /**
         * Only status is read with tryGetString; code, message and message_code use getString, so
         * a body with just a status still parses.
         */
        fun parse(json: JSONItem): Result<MobileSupplyPaymentResponse> = json.decodeJSONItem {
            val map = it.requireMap()

            // The key "code" fills statusCode and "message" fills statusDescription.
            val status = map.tryGetString("status")
            val code = map.getString("code")
            val description = map.getString("message")
            val messageCode = map.getString("message_code")

            MobileSupplyPaymentResponse(status, code, description, messageCode)
        }

        val warningStatus: String
            get() = "warning"

    }
}
