/*
 * Extends the supply-payment request for paying with a saved card, adding payment_method and cvn
 * to the parameters built by the parent.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

internal open class SupplyStoredCardRequest(
    orderId: String?,
    purchaseToken: String,
    email: String,
    private val paymentMethod: String,
    private val cvn: String
) : SupplyPaymentDataRequest(orderId, purchaseToken, email) {

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putString("payment_method", paymentMethod)
            .putString("cvn", cvn)
    }
}
