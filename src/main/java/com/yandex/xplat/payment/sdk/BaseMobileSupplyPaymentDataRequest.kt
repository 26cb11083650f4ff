package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Posts a payment method's data for a purchase to v1/supply_payment_data; subclasses give the
 * method-specific body, which is sent with the purchase token added.
 */
abstract class BaseMobileSupplyPaymentDataRequest(
    private val purchaseToken: String
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/supply_payment_data"

    protected abstract fun buildBody(): MapJSONItem

    override fun params(): MapJSONItem {
        return buildBody().putString("purchase_token", purchaseToken)
    }

    override fun encoding(): RequestEncoding {
        return JsonRequestEncoding()
    }

    override fun method(): NetworkMethod {
        return NetworkMethod.post
    }
}
