/*
 * Supply request for a new card: adds the card number, expiry, cvn and payment_method "new_card"
 * to the base supply parameters.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class SupplyNewCardRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val cardNumber: String,
    private val expirationMonth: String,
    private val expirationYear: String,
    private val cvn: String,
    private val shouldBeStored: Boolean
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    /**
     * bind_card is sent as an integer flag: shouldBeStored true gives 1, false gives 0.
     */
    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putString("card_number", cardNumber)
            .putString("expiration_month", expirationMonth)
            .putString("expiration_year", expirationYear)
            .putString("cvn", cvn)
            .putInt("bind_card", if (shouldBeStored) { 1 } else { 0 })
            .putString("payment_method", "new_card")
    }
}
