/*
 * Holds an SMS verification challenge decoded from JSON. It keeps the verification id, an optional
 * masked phone, an optional resend deadline and a private binding id. parse wraps the reads in
 * decodeJSONItem and returns a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeSms(
    method: String,
    val verificationId: String,
    val maskedPhoneForSms: String?,
    val denyResendUntil: String?,
    private val bindingId: String
) : MobilePaymentChallenge(method) {
    companion object {
        fun parse(item: JSONItem): Result<ChallengeSms> {
            return item.decodeJSONItem(fun(json): ChallengeSms {
                val method = json.requireMap().tryGetString("method")
                val verificationId = json.requireMap().tryGetString("verification_id")
                // masked_phone_for_sms and deny_resend_until use getString, so either may be
                // missing and then stays null.
                val maskedPhoneForSms = json.requireMap().getString("masked_phone_for_sms")
                // The resend deadline is kept as the raw string and is not converted into a time
                // here.
                val denyResendUntil = json.requireMap().getString("deny_resend_until")
                val bindingId = json.requireMap().tryGetString("binding_id")

                return ChallengeSms(
                    method,
                    verificationId,
                    maskedPhoneForSms,
                    denyResendUntil,
                    bindingId
                )
            })
        }
    }
}
