/*
 * Holds a web challenge: the page URL and a list of trusted URL entries. parse decodes both from a
 * JSON map into a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class ChallengeWeb(
    method: String,
    val web_url: String,
    val trustedUrls: List<TrustedURLInfo>
) : MobilePaymentChallenge(method) {

    companion object {
        fun parse(item: JSONItem): Result<ChallengeWeb> {
            return item.decodeJSONItem(fun(json): ChallengeWeb {
                val method = json.requireMap().tryGetString("method")
                val webUrl = json.requireMap().tryGetString("web_url")
                // trusted_urls is read with getArray and handed to TrustedURLInfo.parseList, which
                // produces the list stored on the challenge.
                val trustedUrls =
                    TrustedURLInfo.parseList(json.requireMap().getArray("trusted_urls"))

                return ChallengeWeb(
                    method,
                    webUrl,
                    trustedUrls
                )
            })
        }
    }
}
