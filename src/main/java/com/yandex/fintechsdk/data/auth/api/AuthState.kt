package com.yandex.fintechsdk.data.auth.api

import com.yandex.fintechsdk.entities.auth.AccountCredentials

sealed class AuthState {

    /**
     * No account yet: nothing was passed by the host, restored or obtained.
     */
    data object Initial : AuthState()

    /**
     * tokenSource tells where the token came from; null for credentials restored from storage.
     */
    data class Authorized(
        val credentials: AccountCredentials,
        val tokenSource: TokenSource? = null,
    ) : AuthState()
}
