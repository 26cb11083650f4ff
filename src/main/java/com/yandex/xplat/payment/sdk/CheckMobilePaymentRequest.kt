/*
 * Builds the request that checks a mobile payment by its purchase token: a JSON-encoded POST to
 * v2/check_payment.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

class CheckMobilePaymentRequest(
    private val purchaseToken: String
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v2/check_payment"

    /**
     * Builds a fresh map on each call that holds only the purchase token.
     */
    override fun params(): MapJSONItem {
        return MapJSONItem().putString("purchase_token", purchaseToken)
    }

    override fun encoding(): RequestEncoding {
        return JsonRequestEncoding()
    }

    override fun method(): NetworkMethod {
        return NetworkMethod.post
    }
}
