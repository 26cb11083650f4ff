/*
 * Attaches identity headers to mobile backend requests. intercept calls getAuthorizationToken for
 * every request and, once that promise settles, builds a SealedNetworkRequest copying the
 * original's parts with addHeaders applied. Because the token is fetched per call, a newer token
 * reaches the next request without rebuilding the interceptor.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise

/**
 * Adds the merchant's service token, the payer's authorization and the client code to every
 * mobile backend request; the authorization is asked for anew on each request.
 */
class MobileBackendNetworkInterceptor(
    private val getAuthorizationToken: () -> XPromise<MobileBackendAuthorization?>,
    private val serviceToken: String,
    private val clientCode: String?
) : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        return getAuthorizationToken().then { authorization ->
            SealedNetworkRequest(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                addHeaders(originalRequest.headersExtra(), authorization),
                originalRequest.encoding()
            )
        }
    }

    /**
     * The service token is always written, the client code only when non-null.
     */
    private fun addHeaders(headers: MapJSONItem, authorization: MobileBackendAuthorization?): MapJSONItem {
        headers.putString("X-Service-Token", serviceToken)
            .putStringIfPresent("X-Client-Code", clientCode)
        // A null authorization still lets the request go out, carrying only X-Service-Token and,
        // when given, X-Client-Code; the OAuth token and uid are added only together.
        if (authorization != null) {
            headers.putString("X-Oauth-Token", authorization.oauthToken)
                .putString("X-Uid", authorization.uid)
        }
        return headers
    }
}
