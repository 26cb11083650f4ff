/*
 * Stamps each outgoing request with six device headers taken from one fixed DeviceInfo. intercept
 * copies the original's method, path, params, URL extras and encoding into a new
 * SealedNetworkRequest with the extended headers, and hands it back as an already resolved
 * promise, so this interceptor never waits on anything.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

/**
 * Adds the device's description to every request's headers.
 */
class DeviceInfoInterceptor(
    private val deviceInfo: DeviceInfo
) : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        // Values are sent verbatim, one header per DeviceInfo field; e.g. a screenWidth of "1080"
        // becomes X-Screen-Width: 1080.
        val headers = originalRequest.headersExtra()
            .putString("X-Device-Manufacturer", deviceInfo.manufacturer)
            .putString("X-Device-Model", deviceInfo.model)
            .putString("X-OS-Version", deviceInfo.osVersion)
            .putString("X-API-Level", deviceInfo.apiLevel)
            .putString("X-Screen-Width", deviceInfo.screenWidth)
            .putString("X-Screen-Height", deviceInfo.screenHeight)
        return resolve<NetworkRequest>(
            SealedNetworkRequest(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                headers,
                originalRequest.encoding()
            )
        )
    }
}
