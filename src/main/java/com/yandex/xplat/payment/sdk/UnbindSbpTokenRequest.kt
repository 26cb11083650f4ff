/*
 * Builds a JSON POST to v1/unbind_sbp_token whose body holds only the token id, under the key
 * token_id.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

class UnbindSbpTokenRequest(
    private val tokenId: String
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/unbind_sbp_token"

    /**
     * The id is sent exactly as given, and no check for an empty value is made here.
     */
    override fun params(): MapJSONItem = MapJSONItem().putString("token_id", tokenId)

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
