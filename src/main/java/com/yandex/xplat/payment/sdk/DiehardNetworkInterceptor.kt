/*
 * Adds an X-Oauth-Token header to requests aimed at the tokenize path, asking the provider for
 * authorization on each such request. Every other request resolves unchanged.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.pathEquals
import com.yandex.xplat.common.resolvedPromise

class DiehardNetworkInterceptor : NetworkInterceptor {
    private val authorizationProvider: () -> XPromise<MobileBackendAuthorization?>

    constructor(authorizationProvider: () -> XPromise<MobileBackendAuthorization?>) {
        this.authorizationProvider = authorizationProvider
    }

    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        // Only tokenize calls wait on the provider. The sealed copy keeps the method, path,
        // params, URL extras and encoding of the original request.
        if (pathEquals(originalRequest.targetPath(), "tokenize")) {
            return authorizationProvider().flatten {
                val authorization = it
                sealRequest(originalRequest, this, authorization)
            }
        } else {
            return resolvedPromise(originalRequest)
        }
    }

    /**
     * A null authorization leaves the headers unchanged, though the request is still resealed. The
     * header map passed in is written to and then returned.
     */
    private fun addAuthHeader(item: MapJSONItem, authorization: MobileBackendAuthorization?): MapJSONItem {
        authorization?.let {
            item.putString("X-Oauth-Token", it.oauthToken)
        }
        return item
    }

    companion object {
        private fun sealRequest(
            request: NetworkRequest,
            interceptor: DiehardNetworkInterceptor,
            authorization: MobileBackendAuthorization?
        ): NetworkRequest {
            return SealedNetworkRequest(
                method = request.method(),
                targetPath = request.targetPath(),
                params = request.params(),
                urlExtra = request.urlExtra(),
                headersExtra = interceptor.addAuthHeader(request.headersExtra(), authorization),
                encoding = request.encoding()
            )
        }
    }
}
