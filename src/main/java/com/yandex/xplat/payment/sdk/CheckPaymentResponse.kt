/*
 * Parses a check-payment JSON reply into CheckPaymentResponse. DiehardStatus3dsResponse.parse
 * supplies the shared status fields, and this parser adds the 3DS redirect URL, the payment form
 * URL, the QR code id and optional challenge details.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class CheckPaymentResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val redirectURL: String?,
    val paymentFormUrl: String?,
    status3ds: String?,
    val challengeInfo: PaymentChallengeInfo?,
    val qrcId: String?
) : DiehardStatus3dsResponse(status, statusCode, statusDescription, status3ds) {
    companion object {
        fun parse(item: JSONItem): Result<CheckPaymentResponse> = decodeJSONItem(item) { jsonItem ->
            val diehardStatus = DiehardStatus3dsResponse.parse(jsonItem).getOrThrow()
            val jsonMap = jsonItem.requireMap()
            // A missing challenge_info key, a non-map value or a failed PaymentChallengeInfo parse
            // all leave challengeInfo null rather than failing the whole reply.
            val challengeInfo = jsonMap.get("challenge_info")
                ?.asMap()
                ?.run { PaymentChallengeInfo.parse(this) }?.valueOrNull
            val redirectUrl = jsonMap.getString("redirect_3ds_url")
            val paymentFormUrl = jsonMap.getString("processing_payment_form_url")
            val qrcId = jsonMap.getString("qrc_id")
            CheckPaymentResponse(
                diehardStatus.status,
                diehardStatus.statusCode,
                diehardStatus.statusDescription,
                redirectUrl,
                paymentFormUrl,
                diehardStatus.status3ds,
                challengeInfo,
                qrcId
            )
        }
    }
}
