/*
 * Network interceptor that gives each outgoing request an X-Request-ID header. A request that
 * already has the header passes through unchanged. Otherwise the request is rebuilt with the same
 * method, path, params, URL extras and encoding, plus a copy of its headers with a random UUID
 * added.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve
import java.util.UUID

internal class RequestIdReporter : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        return if (originalRequest.headersExtra().hasKey("X-Request-ID")) {
            resolve(originalRequest)
        } else {
            resolve(
                SealedNetworkRequest(
                    originalRequest.method(),
                    originalRequest.targetPath(),
                    originalRequest.params(),
                    originalRequest.urlExtra(),
                    MapJSONItem(originalRequest.headersExtra().value.toMutableMap()).putString("X-Request-ID", UUID.randomUUID().toString()),
                    originalRequest.encoding()
                )
            )
        }
    }
}
