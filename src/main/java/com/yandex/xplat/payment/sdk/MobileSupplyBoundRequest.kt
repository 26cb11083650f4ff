package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class MobileSupplyBoundRequest(
    purchaseToken: String,
    private val paymethodId: String,
    private val devicePubkey: String?,
    private val paystatusSign: String?
) : BaseMobileSupplyPaymentDataRequest(purchaseToken = purchaseToken) {

    /**
     * Pays with a bound card without a CVV: method is "card"; device_pubkey and paystatus_sign are
     * omitted when null.
     */
    override fun buildBody(): MapJSONItem {
        return MapJSONItem()
            .putString("method", "card")
            .putString("paymethod_id", paymethodId)
            .putStringIfPresent("device_pubkey", devicePubkey)
            .putStringIfPresent("paystatus_sign", paystatusSign)
    }
}
