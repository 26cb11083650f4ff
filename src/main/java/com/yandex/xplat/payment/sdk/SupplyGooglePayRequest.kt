/*
 * Adds google_pay_token and payment_method to the base supply parameters; both are nullable and go
 * through putStringIfPresent.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class SupplyGooglePayRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val googlePayToken: String?,
    private val paymentMethod: String?
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putStringIfPresent("google_pay_token", googlePayToken)
            .putStringIfPresent("payment_method", paymentMethod)
    }
}
