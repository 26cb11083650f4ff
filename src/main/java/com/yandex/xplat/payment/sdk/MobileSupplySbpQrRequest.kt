/*
 * Builds the sbp_qr request body; it matches the new_sbp_token body except for the method value,
 * with device_pubkey optional.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

internal open class MobileSupplySbpQrRequest(
    purchaseToken: String,
    private val devicePubkey: String?
) : BaseMobileSupplyPaymentDataRequest(purchaseToken) {

    override fun buildBody(): MapJSONItem {
        return MapJSONItem()
            .putString("method", "sbp_qr")
            .putStringIfPresent("device_pubkey", this.devicePubkey)
    }
}
