package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

/**
 * The state of a card verification: its status, the processing's rc, and a 3ds redirect while one
 * is pending.
 */
open class CheckVerificationResponse(
    val status: String,
    val statusCode: String?,
    val rc: String?,
    val redirectUrl: String?,
    val rrn: String?
) {
    companion object {
        /**
         * Only status is required; every other field becomes null when absent.
         */
        fun parse(item: JSONItem): Result<CheckVerificationResponse> = decodeJSONItem(item) { json ->
            val map = json.requireMap()
            CheckVerificationResponse(
                map.tryGetString("status"),
                map.getString("status_code"),
                map.getString("rc"),
                map.getString("redirect_url"),
                map.getString("rrn")
            )
        }
    }
}
