/*
 * Builds a POST request to "v1/bind_sbp_token" with a JSON body that holds the redirect URL and a
 * mode.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

class BindSbpTokenRequest(
        private val redirectUrl: String
) : BaseNetworkRequest() {
    override fun targetPath(): String {
        return "v1/bind_sbp_token"
    }

    /**
     * Builds a fresh map instead of extending base parameters. "mode" is always "async".
     */
    override fun params(): MapJSONItem {
        return MapJSONItem()
                .putString("redirect_url", redirectUrl)
                .putString("mode", "async")
    }

    /**
     * JSON encoding means params() is sent as a JSON body.
     */
    override fun encoding(): RequestEncoding {
        return JsonRequestEncoding()
    }

    override fun method(): NetworkMethod {
        return NetworkMethod.post
    }
}
