package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class MobileSupplyNewCardRequest(
    purchaseToken: String,
    private val paymentSessionData: String?,
    private val paymentMethodData: String?,
    private val tokenizationContext: MapJSONItem?,
    private val bindCard: Boolean,
    private val devicePubkey: String?
) : BaseMobileSupplyPaymentDataRequest(purchaseToken = purchaseToken) {

    /**
     * method is always "new_card"; the card itself travels only as the tokenized pmd and psd, and
     * absent values are left out.
     */
    override fun buildBody(): MapJSONItem {
        val body = MapJSONItem()
            .putString("method", "new_card")
            .putStringIfPresent("pmd", paymentMethodData)
            .putStringIfPresent("psd", paymentSessionData)
            .putBoolean("bind_card", bindCard)
            .putStringIfPresent("device_pubkey", devicePubkey)
        if (tokenizationContext != null) {
            body.put("tokenization_context", tokenizationContext)
        }
        return body
    }
}
