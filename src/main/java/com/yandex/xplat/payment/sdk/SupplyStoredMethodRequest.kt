/*
 * Supply request for a stored method: sends the given payment_method and the nullable cvn via
 * putStringIfPresent.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class SupplyStoredMethodRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val paymentMethod: String,
    private val cvn: String?
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putString("payment_method", paymentMethod)
            .putStringIfPresent("cvn", cvn)
    }
}
