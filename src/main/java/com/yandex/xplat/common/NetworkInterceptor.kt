/*
 * Asynchronously maps a NetworkRequest to a new or changed NetworkRequest.
 */
package com.yandex.xplat.common

interface NetworkInterceptor {
    fun intercept(request: NetworkRequest): XPromise<NetworkRequest>
}
