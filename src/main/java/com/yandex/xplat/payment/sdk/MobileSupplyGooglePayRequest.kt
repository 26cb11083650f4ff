/*
 * Builds the supply-payment body with method google_pay, adding token and device_pubkey only when
 * each is non-null. The purchase token goes to the base request.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class MobileSupplyGooglePayRequest(
    purchaseToken: String,
    private val token: String?,
    private val devicePubkey: String?) : BaseMobileSupplyPaymentDataRequest(purchaseToken = purchaseToken) {

    override fun buildBody(): MapJSONItem {
        return MapJSONItem()
            .putString("method", "google_pay")
            .putStringIfPresent("token", token)
            .putStringIfPresent("device_pubkey", devicePubkey)
    }
}
