/*
 * Adds SDK headers to every mobile backend request before it is sent. intercept first settles the
 * debranding value, then builds a SealedNetworkRequest that copies the original's parts and runs
 * its header map through addHeaders. The theme is read from its provider on each call, so a theme
 * change shows on the next request.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.SealedNetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve

/**
 * Adds the SDK's settings to every mobile backend request: debug mode, SDK name, theme, locale
 * and debranding. A debranding provider, when given, is asked on each request and wins over the
 * fixed flag.
 */
class MobileBackendAdditionalHeadersInterceptor(
    private val isDebug: Boolean,
    private val sdkName: String?,
    private val debrandingEnabled: Boolean?,
    private val debrandingProvider: EnableDebrandingProviderService?,
    private val themeProvider: XThemeProvider,
    private val locale: String
) : NetworkInterceptor {
    override fun intercept(originalRequest: NetworkRequest): XPromise<NetworkRequest> {
        // Example: with no provider, debrandingEnabled false gives X-SDK-DEBRANDING: false, while
        // a null flag sends no debranding header at all.
        val debranding = debrandingProvider?.fetchDebranding() ?: resolve(debrandingEnabled)
        return debranding.then { enabled ->
            SealedNetworkRequest(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                addHeaders(originalRequest.headersExtra(), enabled),
                originalRequest.encoding()
            )
        }
    }

    /**
     * Writes into the map it is given and returns it; the SDK name is skipped when null, while
     * theme and locale are always set.
     */
    private fun addHeaders(headers: MapJSONItem, debranding: Boolean?): MapJSONItem {
        headers.putStringIfPresent("X-SDK-NAME", sdkName)
            .putString("X-SDK-THEME", themeProvider.theme.toString())
            .putString("Accept-Language", locale)
        // Debug is only ever sent as "1"; when isDebug is false no X-SDK-DEBUG key is added.
        if (isDebug) {
            headers.putString("X-SDK-DEBUG", "1")
        }
        if (debranding != null) {
            headers.putString("X-SDK-DEBRANDING", debranding.toString())
        }
        return headers
    }
}
