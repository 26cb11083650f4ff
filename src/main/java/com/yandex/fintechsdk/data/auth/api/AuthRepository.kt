package com.yandex.fintechsdk.data.auth.api

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the auth state of the flow; the account id follows it (null unless authorized).
 */
interface AuthRepository {

    fun getAuthStateFlow(): StateFlow<AuthState>

    fun setAuthState(authState: AuthState)

    fun getAccountIdFlow(): StateFlow<Long?>
}
