// Stand-in for the browser's TLS library, which can't be had here; no extra roots ship with it.
package com.yandex.browser.ssl

import android.content.Context
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Method names are the ones the callers use: c builds the trust manager, b the socket factory.
 */
object LibSSL {
    @JvmStatic
    fun c(context: Context): YandexTrustManager =
        YandexTrustManagerImpl(CustomCertificatesProvider { emptyList() })

    @JvmStatic
    fun b(trustManager: X509TrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }
}
