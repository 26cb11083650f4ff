/*
 * Holds the auth state and the uid taken from it in two state flows, and seeds both from secure
 * storage when credential persistence is enabled. setAuthState writes the new state first, then
 * copies its uid, or null, into the account id flow. It saves the token and uid only for an
 * authorized state while persistence is on. Restoration runs once, during construction, because
 * restoreAuthState supplies the auth flow's initial value.
 */
package com.yandex.fintechsdk.data.auth.impl.internal.auth

import com.yandex.fintechsdk.core.security.api.token.SecureTokenStorage
import com.yandex.fintechsdk.data.auth.api.AuthOptionsProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implementation of [AuthRepository] that stores auth state via flows and optionally persists credentials.
 *
 * @property authOptionsProvider source of auth options (e.g., credential persistence flag).
 * @property secureTokenStorage secure storage for tokens and uid.
 */
class AuthRepositoryImpl(
    private val authOptionsProvider: AuthOptionsProvider,
    private val secureTokenStorage: SecureTokenStorage,
) : AuthRepository {

    /**
     * This must be declared before _accountId, whose initializer reads its value; properties
     * initialise in declaration order, so reordering them would read this before it is set.
     */
    private val _authState = MutableStateFlow(restoreAuthState())
    private val authStateFlow: StateFlow<AuthState> = _authState.asStateFlow()

    /**
     * Internal mutable account id state, updated when auth state changes.
     */
    private val _accountId = MutableStateFlow((_authState.value as? AuthState.Authorized)?.credentials?.uid)
    private val accountIdFlow: StateFlow<Long?> = _accountId.asStateFlow()

    override fun getAuthStateFlow(): StateFlow<AuthState> = authStateFlow

    override fun setAuthState(authState: AuthState) {
        _authState.value = authState

        when (authState) {
            is AuthState.Authorized -> {
                _accountId.value = authState.credentials.uid
                // The flag is read on every call, so a change between calls takes effect on the
                // next authorized state.
                if (authOptionsProvider.shouldPersistCredentials()) {
                    secureTokenStorage.saveToken(authState.credentials.token, authState.credentials.uid)
                }
            }

            else -> {
                // Only the in-memory uid is reset; this branch leaves secureTokenStorage
                // untouched.
                _accountId.value = null
            }
        }
    }

    private fun restoreAuthState(): AuthState {
        if (!authOptionsProvider.shouldPersistCredentials()) {
            return AuthState.Initial
        }

        // No stored credentials gives Initial, the same result as persistence being off.
        val credentials = secureTokenStorage.getCredentials()
            ?: return AuthState.Initial

        return AuthState.Authorized(credentials)
    }

    override fun getAccountIdFlow(): StateFlow<Long?> {
        return accountIdFlow
    }
}
