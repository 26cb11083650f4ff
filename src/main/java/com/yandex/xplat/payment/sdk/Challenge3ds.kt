/*
 * Describes a 3ds challenge as the base MobilePaymentChallenge method plus a redirect URL and a
 * trusted URL list, decoded from JSON by fromJson.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

/**
 * 3ds challenge information
 */
open class Challenge3ds(
    method: String,
    val redirectUrl: String,
    val trustedUrls: List<TrustedURLInfo>
) : MobilePaymentChallenge(method) {

    companion object {

        fun fromJson(item: JSONItem): Result<Challenge3ds> {
            // method and redirect_url are read with tryGetString, while the trusted_urls array is
            // handed whole to TrustedURLInfo.parseList.
            return decodeJSONItem(item) { json ->
                json.requireMap().let {
                    Challenge3ds(
                        it.tryGetString("method"),
                        it.tryGetString("redirect_url"),
                        TrustedURLInfo.parseList(it.getArray("trusted_urls"))
                    )
                }
            }
        }
    }
}
