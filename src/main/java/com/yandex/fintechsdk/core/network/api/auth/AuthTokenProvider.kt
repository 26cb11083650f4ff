package com.yandex.fintechsdk.core.network.api.auth

fun interface AuthTokenProvider {

    /**
     * The OAuth token of the signed-in user, or null without one.
     */
    fun getToken(): String?
}
