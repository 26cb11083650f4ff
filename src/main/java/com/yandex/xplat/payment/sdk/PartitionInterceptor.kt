/*
 * Adds the passport partition header to requests that carry user credentials and leaves all other
 * requests untouched. intercept checks the request's extra headers for X-Oauth-Token or X-Uid.
 * Only when one is present is the request copied into a SealedNetworkRequest whose headers go
 * through addPartitionHeader. Both branches return an already resolved promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

/**
 * Partition interceptor, that adds `X-PASSPORT-PARTITION` header
 * to requests carrying an `X-Oauth-Token` or `X-Uid` header.
 */
class PartitionInterceptor(
    private val passportPartition: String?
) : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        // The check sees only headers already in headersExtra, so it depends on the interceptors
        // that add X-Oauth-Token or X-Uid running before this one. A request with neither header
        // is returned as the same object.
        return if (originalRequest.headersExtra().getString("X-Oauth-Token") == null
            && originalRequest.headersExtra().getString("X-Uid") == null) {
            resolve(originalRequest)
        } else {
            resolve(createSealedInterceptedNetworkRequest(originalRequest))
        }
    }

    private fun createSealedInterceptedNetworkRequest(originalRequest: NetworkRequest): SealedNetworkRequest {
        return SealedNetworkRequest(
            originalRequest.method(),
            originalRequest.targetPath(),
            originalRequest.params(),
            originalRequest.urlExtra(),
            addPartitionHeader(originalRequest.headersExtra()),
            originalRequest.encoding()
        )
    }

    private fun addPartitionHeader(headersExtra: MapJSONItem): MapJSONItem {
        // A null, empty or whitespace-only partition adds nothing. For example, a partition of " "
        // leaves the sealed copy with the original headers.
        if (passportPartition != null && !passportPartition.isBlank()) {
            headersExtra.putString("X-PASSPORT-PARTITION", passportPartition)
        }
        return headersExtra
    }
}
