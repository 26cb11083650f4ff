/*
 * Builds a GET request to v1/payment_methods with JSON encoding and an empty body, so only the
 * show_sbp_tokens URL parameter changes between instances.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Lists the payer's payment methods; SBP tokens are listed only when asked.
 */
class RawPaymentMethodsRequest(
    private val showSbpTokens: Boolean
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/payment_methods"

    override fun params(): MapJSONItem = MapJSONItem()

    override fun urlExtra(): MapJSONItem {
        // Adds to the base class's URL extras instead of replacing them, and sends the flag as the
        // text "true" or "false".
        return super.urlExtra().putString("show_sbp_tokens", showSbpTokens.toString())
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.get
}
