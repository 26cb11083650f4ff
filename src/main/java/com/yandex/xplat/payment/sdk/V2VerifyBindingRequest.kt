/*
 * Builds a JSON POST to v2/verify_binding and tags it with a caller-supplied X-Request-ID header.
 * The body mixes fields that are always present with optional ones. params() assembles the body in
 * one chain and then adds the nested tokenization context separately, only when it is non-null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Verifies a tokenized card; optional fields are left out when absent.
 */
class V2VerifyBindingRequest(
    private val requestId: String,
    private val currency: String?,
    private val orderId: String?,
    private val verificationId: String?,
    private val paymentMethodData: String?,
    private val paymentSessionData: String?,
    private val tokenizationContext: MapJSONItem?,
    private val challenge3ds: Boolean,
    private val cardType: String,
    private val dataToken: String?
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v2/verify_binding"

    override fun params(): MapJSONItem {
        // challenge_3ds and card_type are always sent, while each null string field is left out of
        // the body; for example, a null orderId produces no order_id key.
        val params = MapJSONItem()
            .putStringIfPresent("currency", currency)
            .putStringIfPresent("order_id", orderId)
            .putStringIfPresent("verification_id", verificationId)
            .putStringIfPresent("pmd", paymentMethodData)
            .putStringIfPresent("psd", paymentSessionData)
            .putBoolean("challenge_3ds", challenge3ds)
            .putString("card_type", cardType)
            .putStringIfPresent("data_token", dataToken)
        if (tokenizationContext != null) {
            params.put("tokenization_context", tokenizationContext)
        }
        return params
    }

    /**
     * Extends the base headers instead of replacing them.
     */
    override fun headersExtra(): MapJSONItem = super.headersExtra().putString("X-Request-ID", requestId)

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
