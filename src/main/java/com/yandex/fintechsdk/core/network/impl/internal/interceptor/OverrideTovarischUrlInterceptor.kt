/*
 * Redirects a call to a custom backend stored in preferences. customTarget compares the request
 * host with each custom URL and with the host given by the matching URL provider. intercept then
 * rewrites only the scheme, host and port. Requests that match neither backend pass through
 * unchanged.
 */
package com.yandex.fintechsdk.core.network.impl.internal.interceptor

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.network.api.host.WalletUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request built for the default frontback or wallet host to the custom backend stored in
 * the SDK preferences, keeping its path and query.
 */
internal class OverrideTovarischUrlInterceptor(
    private val customBackendUrlProvider: CustomBackendUrlProvider,
    private val frontbackUrlProvider: FrontbackUrlProvider,
    private val walletUrlProvider: WalletUrlProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = customTarget(request.url) ?: return chain.proceed(request)
        // Only scheme, host and port come from the custom URL; its path is ignored, while the
        // request's path and query stay.
        val url = request.url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    private fun customTarget(url: HttpUrl): HttpUrl? {
        val frontback = customBackendUrlProvider.getFrontbackUrl()?.toHttpUrlOrNull()
        // A custom URL that fails to parse disables the override. Requests already on the custom
        // host are skipped, and frontback is checked before wallet.
        if (frontback != null && url.host != frontback.host && url.host == frontbackUrlProvider.url.toHttpUrlOrNull()?.host) {
            return frontback
        }
        val wallet = customBackendUrlProvider.getWalletUrl()?.toHttpUrlOrNull()
        if (wallet != null && url.host != wallet.host && url.host == walletUrlProvider.url.toHttpUrlOrNull()?.host) {
            return wallet
        }
        return null
    }
}
