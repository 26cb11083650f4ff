// Stand-in for the maker's web view TLS helper library, which can't be had here: it trusts a
// certificate error only when the page's certificate chains to a certificate the provider gives.
package ru.talnetro.webview

import android.content.Context
import android.net.http.SslError
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import ru.talnetro.nuc.NucCTLogUrlProvider
import ru.talnetro.nuc.NucCertificateProvider

class WebViewSslErrorHandlerImpl(
    private val context: Context,
    private val certificateProvider: NucCertificateProvider,
    private val logUrlProvider: NucCTLogUrlProvider,
    private val logger: Logger
) : WebViewSslErrorHandler {

    override fun a(sslError: SslError, callback: WebViewSslErrorHandler.Callback): Boolean {
        if (isTrusted(sslError)) {
            logger.log("Certificate of ${sslError.url} trusted by the extra roots")
            callback.b()
        } else {
            logger.log("Certificate of ${sslError.url} not trusted: ${sslError.primaryError}")
            callback.a()
        }
        return true
    }

    private fun isTrusted(sslError: SslError): Boolean {
        val certificate: X509Certificate = sslError.certificate?.x509Certificate ?: return false
        val roots = certificateProvider.provide()
        if (roots.isEmpty()) return false
        return try {
            val factory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            roots.forEachIndexed { index, der ->
                keyStore.setCertificateEntry("nuc$index", factory.generateCertificate(ByteArrayInputStream(der)))
            }
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            trustManager.checkServerTrusted(arrayOf(certificate), "RSA")
            true
        } catch (e: Exception) {
            false
        }
    }
}
