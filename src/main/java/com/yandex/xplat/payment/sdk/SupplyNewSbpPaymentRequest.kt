/*
 * Supply request for a new SBP token: sets payment_method "new_sbp_token" and an empty cvn.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class SupplyNewSbpPaymentRequest(
    token: String?,
    purchaseToken: String,
    email: String
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putString("payment_method", "new_sbp_token")
            .putString("cvn", "")
    }
}
