// Stand-in for the browser's TLS library, which can't be had here.
package com.yandex.browser.ssl

import javax.net.ssl.X509TrustManager

interface YandexTrustManager : X509TrustManager

/**
 * Supplies extra trusted root certificates, DER encoded.
 */
fun interface CustomCertificatesProvider {
    fun provide(): List<ByteArray>
}
