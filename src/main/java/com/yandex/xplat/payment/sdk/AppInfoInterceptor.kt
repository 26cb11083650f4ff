/*
 * Network interceptor that returns an already resolved copy of each request, with the host app's
 * version and id added to its extra headers. Method, path, params, URL extras and encoding are
 * passed through unchanged.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

// Интерцептор, который добавляет в запрос сведения о приложении.
class AppInfoInterceptor(
    private val appInfo: HostAppInfo
) : NetworkInterceptor {
    override fun intercept(
        originalRequest: NetworkRequest
    ): XPromise<NetworkRequest> {
        return resolve<NetworkRequest>(
            SealedNetworkRequest(
                method = originalRequest.method(),
                targetPath = originalRequest.targetPath(),
                params = originalRequest.params(),
                urlExtra = originalRequest.urlExtra(),
                headersExtra = originalRequest.headersExtra()
                    .addAppHeaders(),
                encoding = originalRequest.encoding()
            )
        )
    }

    /**
     * Adds the two headers to the receiver map itself and returns that map for chaining; the
     * values come from HostAppInfo as given.
     */
    private fun MapJSONItem.addAppHeaders() = this
        .putOptionalString("X-Client-Version", appInfo.appVersion)
        .putOptionalString("X-Client-App", appInfo.appId)
}
