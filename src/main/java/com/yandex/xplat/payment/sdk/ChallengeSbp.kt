/*
 * Holds an SBP challenge with its form URL and QR code id, decoded from a JSON map. parse wraps
 * the reads in decodeJSONItem and returns a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeSbp(
    method: String,
    val formUrl: String,
    val qrcId: String
) : MobilePaymentChallenge(method) {
    companion object {
        fun parse(item: JSONItem): Result<ChallengeSbp> {
            return item.decodeJSONItem(fun(json): ChallengeSbp {
                val method = json.requireMap().tryGetString("method")
                // form_url and qrc_id are both required and are read with the non-null
                // tryGetString.
                val formUrl = json.requireMap().tryGetString("form_url")
                val qrcId = json.requireMap().tryGetString("qrc_id")

                return ChallengeSbp(
                    method,
                    formUrl,
                    qrcId
                )
            })
        }
    }
}
