/*
 * Exposes the YandexTrustManager interface by forwarding the client check, the server check and
 * the accepted-issuer query, unchanged, to a delegate built from the given
 * CustomCertificatesProvider.
 */
package com.yandex.browser.ssl

import java.security.cert.X509Certificate

class YandexTrustManagerImpl(
    customCertificatesProvider: CustomCertificatesProvider
) : YandexTrustManager {

    /**
     * Built once per instance, so all three calls share one delegate and its provider.
     */
    private val delegate = YandexTrustManagerDelegate(customCertificatesProvider)

    override fun checkClientTrusted(
        chain: Array<out X509Certificate>?,
        authType: String?
    ) = delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(
        chain: Array<out X509Certificate>?,
        authType: String?
    ) = delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return delegate.getAcceptedIssuers()
    }
}
