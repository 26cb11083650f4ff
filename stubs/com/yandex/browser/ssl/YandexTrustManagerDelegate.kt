// Stand-in for the browser's TLS library, which can't be had here.
package com.yandex.browser.ssl

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform trusts, and else what the custom certificates sign.
 */
class YandexTrustManagerDelegate(customCertificatesProvider: CustomCertificatesProvider) {

    private val system: X509TrustManager = trustManagerFor(null)

    private val custom: X509TrustManager? = customCertificatesProvider.provide()
        .takeIf { it.isNotEmpty() }
        ?.let { certificates ->
            val factory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            certificates.forEachIndexed { index, der ->
                keyStore.setCertificateEntry("custom$index", factory.generateCertificate(ByteArrayInputStream(der)))
            }
            trustManagerFor(keyStore)
        }

    fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        system.checkClientTrusted(chain, authType)
    }

    fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            system.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            custom?.checkServerTrusted(chain, authType) ?: throw e
        }
    }

    fun getAcceptedIssuers(): Array<X509Certificate> =
        system.acceptedIssuers + (custom?.acceptedIssuers ?: emptyArray())

    private fun trustManagerFor(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
