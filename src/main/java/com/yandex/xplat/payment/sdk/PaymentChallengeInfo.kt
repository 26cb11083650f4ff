/*
 * Decodes the challenge a payment requires from JSON into PaymentChallengeInfo. parse runs
 * parseChallengeInfo inside decodeJSONItem to yield a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class PaymentChallengeInfo(
    val method: ChallengeMethod,
    val status: String,
    val verificationId: String,
    val currency: String,
    val format: String?,
    val maskedPhone: String?,
    val denyResendUntil: String?
) {

    companion object {
        fun parse(json: JSONItem): Result<PaymentChallengeInfo> {
            return decodeJSONItem(json, ::parseChallengeInfo)
        }

        private fun parseChallengeInfo(json: JSONItem): PaymentChallengeInfo {
            val dict = json.requireMap()
            // parseMethod throws YSError for any method string other than the two supported ones,
            // so an unknown method fails the whole decode.
            val method = parseMethod(dict.tryGetString("method"))
            val status = dict.tryGetString("status")
            val verificationId = dict.tryGetString("verification_id")
            val currency = dict.tryGetString("authorize_currency")
            // These three keys are read with getString and become null when absent.
            // authorize_amount_format fills the format field. The constructor takes them in the
            // order format, maskedPhone, denyResendUntil, which differs from the order they are
            // read here.
            val denyResendUntil = dict.getString("deny_resend_until")
            val amountFormat = dict.getString("authorize_amount_format")
            val maskedPhone = dict.getString("masked_phone_for_sms")
            return PaymentChallengeInfo(
                method, status, verificationId, currency,
                amountFormat, maskedPhone, denyResendUntil
            )
        }
    }
}
