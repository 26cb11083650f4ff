package com.yandex.fintechsdk.data.auth.api

/**
 * Auth settings of a flow. Each flow overrides only what it changes.
 */
interface AuthOptionsProvider {

    val isAuthEnabled: Boolean get() = true

    /**
     * Whether a new session may replace credentials already held.
     */
    fun provideAllowOverwriteSession(): Boolean = true

    /**
     * Whether obtained credentials are kept in the secure storage for the next start.
     */
    fun shouldPersistCredentials(): Boolean = isAuthEnabled
}
