package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class MobileSupplyCvvRequest(
    purchaseToken: String,
    private val paymentMethodData: String?,
    private val tokenizationContext: MapJSONItem,
    private val paymethodId: String,
    private val paymentSessionData: String?
) : BaseMobileSupplyPaymentDataRequest(purchaseToken = purchaseToken) {

    /**
     * Pays with a bound card whose CVV was tokenized: method is "card", and the tokenized CVV goes
     * as pmd and psd.
     */
    override fun buildBody(): MapJSONItem {
        return MapJSONItem()
            .putString("method", "card")
            .putString("paymethod_id", paymethodId)
            .putStringIfPresent("pmd", paymentMethodData)
            .putStringIfPresent("psd", paymentSessionData)
            .put("tokenization_context", tokenizationContext)
    }
}
