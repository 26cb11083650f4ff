/*
 * Saves a token with its numeric uid and returns stored credentials, or null.
 */
package com.yandex.fintechsdk.core.security.api.token

import com.yandex.fintechsdk.entities.auth.AccountCredentials

interface SecureTokenStorage {
    fun getCredentials(): AccountCredentials?
    fun saveToken(token: String, uid: Long)
}
