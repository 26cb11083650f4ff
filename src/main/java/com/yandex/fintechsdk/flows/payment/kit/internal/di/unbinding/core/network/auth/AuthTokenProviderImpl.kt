/*
 * Reads the access token from the current value of the auth repository's state flow. It returns
 * the token only while the state is Authorized, and null for any other state or for missing
 * credentials. The value is read at call time, so it reflects whichever state was set last.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth

import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState

/**
 * Implementation of [AuthTokenProvider] based on [AuthRepository].
 *
 * @property authRepository passed instance of [AuthRepository].
 */
internal class AuthTokenProviderImpl(
    private val authRepository: AuthRepository,
) : AuthTokenProvider {

    override fun getToken(): String? {
        return (authRepository.getAuthStateFlow().value as? AuthState.Authorized)?.credentials?.token
    }
}
