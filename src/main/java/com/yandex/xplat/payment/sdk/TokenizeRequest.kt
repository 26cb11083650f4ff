/*
 * Request to v2/tokenize carrying a method, card data and context, with the request id in an
 * X-Request-ID header.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class TokenizeRequest(
    private val requestId: String,
    private val paymentMethod: String,
    private val data: TokenizeCardData,
    private val context: MapJSONItem
) : DiehardRequest() {
    override fun targetPath(): String =
        "v2/tokenize"

    /**
     * Extends the base headers rather than replacing them.
     */
    override fun headersExtra(): MapJSONItem =
        super.headersExtra().putString("X-Request-ID", requestId)

    /**
     * The data map comes from TokenizeCardData.toMapJson; context is put as given.
     */
    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("method", paymentMethod)
            .put("data", data.toMapJson())
            .put("context", context)
    }
}
