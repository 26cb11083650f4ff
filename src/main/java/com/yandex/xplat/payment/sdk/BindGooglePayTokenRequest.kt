package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

/**
 * Binds a Google Pay token as a payment method; the token and order tag are always sent.
 */
class BindGooglePayTokenRequest(
    private val token: String?,
    private val serviceToken: String?,
    private val orderTag: String,
    private val googlePayToken: String,
    private val regionId: Int
) : DiehardRequest() {
    override fun targetPath(): String = "bind_google_pay_token"

    override fun buildParams(): MapJSONItem {
        return super.buildParams()
            .putStringIfPresent("token", token)
            .putStringIfPresent("service_token", serviceToken)
            .putString("order_tag", orderTag)
            .putString("google_pay_token", googlePayToken)
            .putInt32("region_id", regionId)
    }
}
