/*
 * Builds a JSON POST to v1/verify_sbp_token that carries the token id, the verification id, the
 * guess, the challenge method and the resend flag.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Answers an SBP token challenge with the user's guess, or asks for a new code when resend is set.
 */
class VerifySbpPaymentRequest(
    private val tokenId: String,
    private val verificationId: String,
    private val guess: String,
    private val method: ChallengeMethod,
    private val resend: Boolean
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/verify_sbp_token"

    override fun params(): MapJSONItem {
        // All five fields are sent on every call, guess included even when resend is true, and
        // method is sent as its toString() text.
        return MapJSONItem()
            .putString("token_id", tokenId)
            .putString("verification_id", verificationId)
            .putString("guess", guess)
            .putString("method", method.toString())
            .putBoolean("resend", resend)
    }

    /**
     * With JSON encoding on a POST, these fields go in the request body rather than the URL.
     */
    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
