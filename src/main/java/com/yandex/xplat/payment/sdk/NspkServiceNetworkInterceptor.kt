/*
 * Adds the service token as the X-Service-Token header to each request it intercepts. The request
 * is rebuilt as a SealedNetworkRequest that copies method, path, params, URL extras and encoding
 * unchanged, with only the headers passed through addServiceToken.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

internal class NspkServiceNetworkInterceptor(private val serviceToken: String) : NetworkInterceptor {

    /**
     * The result is an already resolved promise, so no asynchronous work happens here.
     */
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        return resolve(
            SealedNetworkRequest(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                addServiceToken(
                    originalRequest.headersExtra()
                ),
                originalRequest.encoding()
            )
        )
    }

    private fun addServiceToken(headersExtra: MapJSONItem): MapJSONItem {
        return headersExtra
            .putString(
                "X-Service-Token",
                serviceToken
            )
    }
}
