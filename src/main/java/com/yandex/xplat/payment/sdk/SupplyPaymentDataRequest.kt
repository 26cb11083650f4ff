/*
 * Base for the supply requests: it targets supply_payment_data and adds the nullable token,
 * purchase_token and email to DiehardRequest's parameters. Subclasses extend buildParams on top of
 * this.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

abstract class SupplyPaymentDataRequest (
    private val token: String?,
    private val purchaseToken: String,
    private val email: String
) : DiehardRequest() {
    override fun targetPath(): String =
        "supply_payment_data"

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putStringIfPresent("token", token)
            .putString("purchase_token", purchaseToken)
            .putString("email", email)
    }
}
