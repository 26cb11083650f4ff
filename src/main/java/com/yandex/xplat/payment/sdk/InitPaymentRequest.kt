/*
 * Opens a payment session by POSTing a JSON body to v1/init_payment. params() always sends the
 * token and the three boolean flags, and adds email, psuid, tsid and appid only when they are
 * non-null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Opens a payment session for a purchase token; the app's identifiers come from the
 * initialization params.
 */
class InitPaymentRequest(
    private val token: String,
    private val email: String?,
    private val binding3ds: Boolean,
    private val showSbpTokens: Boolean,
    private val params: InitializationParams,
    private val experiment3ds: Boolean
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/init_payment"

    override fun params(): MapJSONItem {
        // Example: email null, binding3ds true and params with only appid set give token,
        // binding_3ds true, show_sbp_tokens, experiment_3ds and appid, with no email, psuid or
        // tsid keys.
        return MapJSONItem()
            .putString("token", token)
            .putStringIfPresent("email", email)
            .putBoolean("binding_3ds", binding3ds)
            .putBoolean("show_sbp_tokens", showSbpTokens)
            .putBoolean("experiment_3ds", experiment3ds)
            .putStringIfPresent("psuid", params.psuid)
            .putStringIfPresent("tsid", params.tsid)
            .putStringIfPresent("appid", params.appid)
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
