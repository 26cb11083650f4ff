/*
 * Network interceptor that rebuilds each outgoing request as a SealedNetworkRequest. The new
 * request adds SDK platform and SDK version headers, plus a DivKit version header when one is set.
 * Method, path, params, URL extras and encoding are copied as they were.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

class MobileBackendVersionHeadersInterceptor(
    private val platform: ClientPlatform,
    private val version: String,
    private val divKitVersion: String?,
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        val headers = addHeaders(originalRequest.headersExtra())
        // The promise resolves immediately because no asynchronous work happens here.
        return resolve<NetworkRequest>(SealedNetworkRequest(
            originalRequest.method(),
            originalRequest.targetPath(),
            originalRequest.params(),
            originalRequest.urlExtra(),
            headers,
            originalRequest.encoding()
        ))
    }

    /**
     * The platform is sent through its toString(). The DivKit header is omitted when divKitVersion
     * is null.
     */
    private fun addHeaders(json: MapJSONItem): MapJSONItem {
        return json
            .putString("X-SDK-PLATFORM", platform.toString())
            .putString("X-SDK-VERSION", version)
            .putStringIfPresent("X-DivKit-Version", divKitVersion)
    }
}
