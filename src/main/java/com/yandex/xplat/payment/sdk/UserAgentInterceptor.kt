/*
 * Network interceptor that rebuilds each request with the same method, path, params, URL extras
 * and encoding, but with a User-Agent header set to the fixed value given at construction, and
 * hands it back in a promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

open class UserAgentInterceptor(private val userAgent: String): NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        val newRequest = SealedNetworkRequest(
            originalRequest.method(),
            originalRequest.targetPath(),
            originalRequest.params(),
            originalRequest.urlExtra(),
            addUserAgentHeader(originalRequest.headersExtra()),
            originalRequest.encoding()
        )
        // Resolved at once, since nothing here waits on other work.
        return resolve(newRequest)
    }

    private fun addUserAgentHeader(headers: MapJSONItem): MapJSONItem {
        return headers.putString("User-Agent", userAgent)
    }
}
