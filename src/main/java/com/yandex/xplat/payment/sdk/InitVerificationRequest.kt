/*
 * Starts a card verification by POSTing card_id, plus currency when set, as a JSON body to
 * v1/init_verification.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Starts a card verification; the currency is sent only when given.
 */
class InitVerificationRequest(
    private val cardId: String,
    private val currency: String?
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/init_verification"

    /**
     * Example: cardId "card-x" with currency null gives a body holding card_id alone.
     */
    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("card_id", cardId)
            .putStringIfPresent("currency", currency)
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
