/*
 * Puts the OAuth token into the Webauth-Authorization header of each request. Each request is
 * rebuilt as a SealedNetworkRequest, even when there is no token, copying method, path, params,
 * URL extras and encoding.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

class PassportHeaderInterceptor(
    private val token: String?
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        return resolve(createSealedInterceptedNetworkRequest(originalRequest))
    }

    private fun createSealedInterceptedNetworkRequest(originalRequest: NetworkRequest): SealedNetworkRequest {
        return SealedNetworkRequest(
            originalRequest.method(),
            originalRequest.targetPath(),
            originalRequest.params(),
            originalRequest.urlExtra(),
            addAuthHeader(originalRequest.headersExtra()),
            originalRequest.encoding()
        )
    }

    private fun addAuthHeader(headersExtra: MapJSONItem): MapJSONItem {
        if (token == null) {
            return headersExtra
        }
        // Only a null token skips the header. Any other token, even a blank one, is sent after the
        // "OAuth " prefix, so a token abc gives "OAuth abc".
        return headersExtra.putString("Webauth-Authorization", "OAuth $token")
    }
}
