package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Verifies a new binding; the purchase token is sent only when the binding belongs to a purchase.
 */
class VerifyBindingRequest(
    private val bindingId: String,
    private val purchaseToken: String?
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/verify_binding"

    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("binding_id", bindingId)
            .putStringIfPresent("purchase_token", purchaseToken)
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
