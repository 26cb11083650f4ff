/*
 * Builds a Diehard request that binds a card from its encrypted data at bindings/v2.0/bindings.
 * buildParams starts from the parent's params, then adds the token, hash algorithm and ciphertext.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

/**
 * Binds a card from its encrypted data; region_id is sent only when given.
 */
class NewCardBindingRequest(
    private val token: String,
    private val serviceToken: String?,
    private val hashAlgorithm: String,
    private val cardDataEncrypted: String,
    private val regionId: Int?
) : DiehardRequest() {
    override fun targetPath(): String = "bindings/v2.0/bindings"

    override fun buildParams(): MapJSONItem {
        // Calling super first keeps the parent's base params in the body; a null serviceToken
        // leaves service_token out.
        val params = super.buildParams()
            .putString("token", token)
            .putStringIfPresent("service_token", serviceToken)
            .putString("hash_algo", hashAlgorithm)
            .putString("card_data_encrypted", cardDataEncrypted)
        // region_id is sent as a 32-bit int, e.g. 42 becomes region_id: 42, never as a string.
        if (regionId != null) {
            params.putInt32("region_id", regionId)
        }
        return params
    }
}
