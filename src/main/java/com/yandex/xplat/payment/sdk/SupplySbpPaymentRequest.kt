/*
 * Supply request for an SBP QR payment: sets payment_method "sbp_qr" and an empty cvn.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class SupplySbpPaymentRequest(
    token: String?,
    purchaseToken: String,
    email: String
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putString("payment_method", "sbp_qr")
            .putString("cvn", "")
    }
}
