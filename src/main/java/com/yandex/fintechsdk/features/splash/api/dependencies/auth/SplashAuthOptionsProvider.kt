/*
 * Reports auto-login and auth switches, with auth on by default, and suspends to fetch nullable
 * auth options.
 */
package com.yandex.fintechsdk.features.splash.api.dependencies.auth

interface SplashAuthOptionsProvider {

    fun isAutoLoginEnabled(): Boolean

    fun isAuthEnabled(): Boolean = true

    suspend fun getAuthOptions(): SplashAuthOptions?
}
