/*
 * Parses the common diehard status fields from a JSON object and maps a status_code onto
 * ExternalErrorKind, which is used when building errors to classify failures.
 */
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
            // mapJsonItem wraps the parse in a Result, which DiehardStatus3dsResponse unwraps with
            // getOrThrow.
            return mapJsonItem(item) {
                parseResponse(it)
            }
        }

        private fun parseResponse(json: JSONItem): DiehardResponse {
            val jsonObject = json.requireMap()
            // status comes from tryGetString and is typed non-null, while status_code and
            // status_desc come from getString and may be null.
            val status = jsonObject.tryGetString("status")
            val statusCode = jsonObject.getString("status_code")
            val statusDescription = jsonObject.getString("status_desc")
            return DiehardResponse(status, statusCode, statusDescription)
        }
    }
}

/**
 * The diehard status_code names the failure; codes with no external kind of their own give unknown.
 */
fun toExternalErrorKind(response: DiehardResponse): ExternalErrorKind {
    // A null status_code falls through to else and gives unknown. The two codes
    // timedout_no_success and payment_timeout both map to payment_timeout.
    return when (response.statusCode) {
        "authorization_reject" -> ExternalErrorKind.payment_authorization_reject
        "technical_error" -> ExternalErrorKind.payment_gateway_technical_error
        "timedout_no_success", "payment_timeout" -> ExternalErrorKind.payment_timeout
        "not_enough_funds" -> ExternalErrorKind.not_enough_funds
        "expired_card" -> ExternalErrorKind.expired_card
        "limit_exceeded" -> ExternalErrorKind.limit_exceeded
        "restricted_card" -> ExternalErrorKind.restricted_card
        "transaction_not_permitted" -> ExternalErrorKind.transaction_not_permitted
        "invalid_processing_request" -> ExternalErrorKind.invalid_processing_request
        "fail_3ds" -> ExternalErrorKind.fail_3ds
        "promocode_already_used" -> ExternalErrorKind.promocode_already_used
        "user_cancelled" -> ExternalErrorKind.user_cancelled
        "payment_cancelled" -> ExternalErrorKind.payment_cancelled
        "too_many_cards" -> ExternalErrorKind.too_many_cards
        else -> ExternalErrorKind.unknown
    }
}

/**
 * JvmName keeps this extension from clashing on the JVM with the top-level function above, since
 * both compile to a function taking one DiehardResponse.
 */
@JvmName("responseToExternalErrorKind")
fun DiehardResponse.toExternalErrorKind(): ExternalErrorKind = toExternalErrorKind(this)
