/*
 * Pairs a client token value with its decrypted client id.
 */
package com.yandex.passport.data.models

data class ClientTokenData(
    val value: String,
    val decryptedClientId: String,
)
