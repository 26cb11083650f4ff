/*
 * Decodes a mobile payment check response: a status with an optional code and message, an optional
 * challenge, and a private external status and details. The method string in challenge_info
 * selects the matching challenge parser. If that parser fails, the challenge becomes null and the
 * rest of the response still decodes. Unknown methods are first tried as a web challenge,
 * otherwise they are kept as a bare MobilePaymentChallenge that carries only the method.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class CheckMobilePaymentResponse(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?,
    val challengeInfo: MobilePaymentChallenge?,
    private val externalStatus: String?,
    private val externalDetails: String?
) {
    companion object {
        fun parse(item: JSONItem): Result<CheckMobilePaymentResponse> {
            return item.decodeJSONItem(fun(json): CheckMobilePaymentResponse {
                val status = json.requireMap().tryGetString("status")
                val statusCode = json.requireMap().getString("code")
                val statusDescription = json.requireMap().getString("message")
                // When challenge_info is absent, challenge stays null and no method is read.
                val challengeMap = json.requireMap().get("challenge_info")?.asMap()
                val challenge = challengeMap?.let {
                    // method is read with the non-null tryGetString, because every branch below
                    // depends on it.
                    val method = it.tryGetString("method")
                    when (method) {
                        "sms" -> ChallengeSms.parse(it).valueOrNull
                        "3ds" -> Challenge3ds.fromJson(it).valueOrNull
                        "sbp" -> ChallengeSbp.parse(it).valueOrNull
                        "cvv" -> ChallengeCvv.parse(it).valueOrNull
                        "random_amt" -> ChallengeRandomAmt.parse(it).valueOrNull
                        "system_redirect" -> ChallengeRedirect.parse(it).valueOrNull
                        "device_challenge" -> DeviceChallenge.parse(it).valueOrNull
                        else -> ChallengeWeb.parse(it).valueOrNull ?: MobilePaymentChallenge(method)
                    }
                }
                val externalStatus = json.requireMap().getString("external_status")
                val externalDetails = json.requireMap().getString("external_details")

                return CheckMobilePaymentResponse(
                    status,
                    statusCode,
                    statusDescription,
                    challenge,
                    externalStatus,
                    externalDetails
                )
            })
        }
    }
}
