/*
 * Network interceptor that adds an X-USER-UUID header from an asynchronous provider. The provider
 * is asked only when the request lacks that header, and its result goes into a rebuilt request
 * with every other part unchanged. A null UUID or a rejected provider promise leaves the request
 * without the header, so a UUID problem does not fail the request.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

open class UserUuidInterceptor(
    private val uuidProvider: () -> XPromise<String?>
) : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        // A UUID header already set on the request is left as it is
        if (originalRequest.headersExtra().optString("X-USER-UUID") != null) {
            return resolve(originalRequest)
        }
        return uuidProvider().thenOrCatch<NetworkRequest>(
            { uuid ->
                SealedNetworkRequest(
                    originalRequest.method(),
                    originalRequest.targetPath(),
                    originalRequest.params(),
                    originalRequest.urlExtra(),
                    addUuidHeader(originalRequest.headersExtra(), uuid),
                    originalRequest.encoding()
                )
            },
            { reason ->
                // Ignore error and continue unchanged
                originalRequest
            }
        )
    }

    private fun addUuidHeader(
        headers: MapJSONItem,
        uuid: String?
    ): MapJSONItem {
        // A null UUID adds nothing, yet the request is still rebuilt from its parts.
        if (uuid != null) {
            headers.putString("X-USER-UUID", uuid)
        }
        return headers
    }
}
