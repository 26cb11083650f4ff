/*
 * A NetworkInterceptor that alters nothing: each request comes back unchanged in a promise that is
 * already resolved.
 */
package com.yandex.payment.sdk.core.impl

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

internal class EmptyNetworkInterceptor : NetworkInterceptor {

    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> =
        resolve(originalRequest)
}
