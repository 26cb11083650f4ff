package com.yandex.fintechsdk.core.network.api.auth

interface AuthTokenGenerator {

    /**
     * Asks for a fresh token and stores it; true when one was stored.
     */
    fun generateNewToken(): Boolean
}
