/*
 * Rewrites an outgoing OkHttp request so that it carries the current token in both the OAuth token
 * header and the Authorization header.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth

import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.RequestAuthUpdater

import okhttp3.Request

/**
 * Implementation of [RequestAuthUpdater] based on [AuthTokenProvider].
 *
 * @property authTokenProvider passed instance of [AuthTokenProvider].
 */
internal class PassportRequestAuthUpdaterImpl(
    private val authTokenProvider: AuthTokenProvider,
): RequestAuthUpdater {

    override fun updateAuthHeaders(originalRequest: Request): Request? {
        // Only requests that already carry an Authorization header are rewritten; they and
        // requests with no available token yield null.
        if (originalRequest.header(Header.Authorization.key) == null) return null

        val token = authTokenProvider.getToken() ?: return null

        // For a token abc, the Authorization value becomes "OAuth abc".
        val authValue = "OAuth $token"

        // Old values are removed first, so each header ends up with a single value instead of
        // sitting beside the stale one.
        return originalRequest
            .newBuilder()
            .removeHeader(name = Header.OAuthToken.key)
            .removeHeader(name = Header.Authorization.key)
            .addHeader(name = Header.OAuthToken.key, value = token)
            .addHeader(name = Header.Authorization.key, value = authValue)
            .build()
    }
}
