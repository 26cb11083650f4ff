/*
 * Builds the supply-payment body for a device challenge result. method is always "signature" and
 * user_success carries the user's outcome. data and signature are added only when non-null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class MobileSupplyDeviceChallengeResultRequest(
    purchaseToken: String,
    private val userResult: Boolean,
    private val data: String?,
    private val signature: String?) : BaseMobileSupplyPaymentDataRequest(purchaseToken = purchaseToken) {

    override fun buildBody(): MapJSONItem {
        return MapJSONItem()
            .putString("method", "signature")
            .putBoolean("user_success", userResult)
            .putStringIfPresent("data", data)
            .putStringIfPresent("signature", signature)
    }
}
