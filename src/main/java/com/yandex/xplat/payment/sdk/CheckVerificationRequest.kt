/*
 * Asks for a card verification's state by POSTing binding_id and purchase_token as a JSON body to
 * v1/check_verification.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

class CheckVerificationRequest(
    private val bindingId: String,
    private val purchaseToken: String
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/check_verification"

    /**
     * Both values are non-null constructor strings, so every request carries both keys.
     */
    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("binding_id", bindingId)
            .putString("purchase_token", purchaseToken)
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
