/*
 * Holds a random-amount verification challenge decoded from JSON. It keeps the verification id,
 * the currency, an optional amount format and a private binding id. parse wraps the reads in
 * decodeJSONItem and returns a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeRandomAmt(
    method: String,
    val verificationId: String,
    val authorizeCurrency: String,
    val authorizeAmountFormat: String?,
    private val bindingId: String
) : MobilePaymentChallenge(method) {
    companion object {
        fun parse(item: JSONItem): Result<ChallengeRandomAmt> {
            return item.decodeJSONItem(fun(json): ChallengeRandomAmt {
                val method = json.requireMap().tryGetString("method")
                val verificationId = json.requireMap().tryGetString("verification_id")
                val authorizeCurrency = json.requireMap().tryGetString("authorize_currency")
                // This is the only field read with getString, so authorize_amount_format may be
                // absent and becomes null. The other fields use tryGetString and are required.
                val authorizeAmountFormat = json.requireMap().getString("authorize_amount_format")
                val bindingId = json.requireMap().tryGetString("binding_id")

                return ChallengeRandomAmt(
                    method,
                    verificationId,
                    authorizeCurrency,
                    authorizeAmountFormat,
                    bindingId
                )
            })
        }
    }
}
