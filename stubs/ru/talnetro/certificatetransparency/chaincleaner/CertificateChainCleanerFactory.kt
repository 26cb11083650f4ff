// Stand-in for the certificate transparency library's chain cleaner, which can't be had here.
package ru.talnetro.certificatetransparency.chaincleaner

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

fun interface CertificateChainCleaner {
    fun clean(chain: List<X509Certificate>, hostname: String): List<X509Certificate>
}

fun interface CertificateChainCleanerFactory {
    fun get(trustManager: X509TrustManager): CertificateChainCleaner
}
