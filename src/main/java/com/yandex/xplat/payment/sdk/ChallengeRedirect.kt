/*
 * Holds a system-redirect challenge: the method name plus the url to send the user to. parse
 * decodes it from a JSON map into a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeRedirect(
    method: String,
    val url: String
) : MobilePaymentChallenge(method) {

    companion object {
        fun parse(item: JSONItem): Result<ChallengeRedirect> {
            return item.decodeJSONItem(fun(json): ChallengeRedirect {
                val method = json.requireMap().tryGetString("method")
                // The url stays a raw String and is not parsed into a Uri here.
                val url = json.requireMap().tryGetString("url")

                return ChallengeRedirect(
                    method,
                    url
                )
            })
        }
    }
}
