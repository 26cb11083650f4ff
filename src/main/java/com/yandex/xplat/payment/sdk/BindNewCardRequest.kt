/*
 * Builds the diehard request that binds a new card. It adds the card number, expiry, CVN and
 * region on top of the base parameters, with two optional token fields.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class BindNewCardRequest(
        private val token: String?,
        private val serviceToken: String?,
        private val cardNumber: String,
        private val expirationMonth: String,
        private val expirationYear: String,
        private val cvn: String,
        private val regionId: Int
) : DiehardRequest() {
    override fun targetPath(): String = "bind_card"

    /**
     * Starts from super.buildParams() so the base fields stay. token and service_token are added
     * only when present, while the card fields and region_id are always sent.
     */
    override fun buildParams(): MapJSONItem {
        return super.buildParams()
                .putStringIfPresent("token", token)
                .putStringIfPresent("service_token", serviceToken)
                .putString("card_number", cardNumber)
                .putString("expiration_month", expirationMonth)
                .putString("expiration_year", expirationYear)
                .putString("cvn", cvn)
                .putInt("region_id", regionId)
    }
}
