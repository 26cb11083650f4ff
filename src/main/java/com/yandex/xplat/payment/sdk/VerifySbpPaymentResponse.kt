/*
 * Decodes an SBP payment verification reply into an object that exposes the status, the remaining
 * attempts and the resend lock value, while currency, format, id, amount and status code are
 * parsed but kept private. parse wraps the private fromJson so that a decode problem comes back as
 * a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class VerifySbpPaymentResponse(
    val status: String,
    val attemptsLeft: Int,
    private val currency: String,
    private val format: String?,
    private val id: String,
    private val amount: String?,
    private val statusCode: String?,
    val denyResendUntil: String?
) {
    companion object {
        private fun fromJson(json: JSONItem): VerifySbpPaymentResponse {
            val mapJson = json.requireMap()
            val status = mapJson.requireString("status")
            // attempts_left must be present as an integer; status, currency and id are the other
            // required keys.
            val attemptsLeft = mapJson.requireInt("attempts_left")
            val currency = mapJson.requireString("currency")
            val format = mapJson.optString("format")
            val id = mapJson.requireString("id")
            val amount = mapJson.optString("amount")
            val statusCode = mapJson.optString("status_code")
            // Kept as the raw string; no time parsing happens here.
            val denyResendUntil = mapJson.optString("deny_resend_until")
            return VerifySbpPaymentResponse(
                status,
                attemptsLeft,
                currency,
                format,
                id,
                amount,
                statusCode,
                denyResendUntil
            )
        }

        fun parse(item: JSONItem): Result<VerifySbpPaymentResponse> {
            return decodeJSONItem(item, ::fromJson)
        }
    }
}
