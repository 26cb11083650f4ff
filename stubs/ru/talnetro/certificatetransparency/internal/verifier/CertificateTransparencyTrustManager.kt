// Stand-in for the certificate transparency library's trust manager, which can't be had here:
// log lists can't be fetched, so it checks the chain through the delegate and reports that no
// log server answered.
package ru.talnetro.certificatetransparency.internal.verifier

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import ru.talnetro.certificatetransparency.CTLogger
import ru.talnetro.certificatetransparency.CTPolicy
import ru.talnetro.certificatetransparency.VerificationResult
import ru.talnetro.certificatetransparency.cache.DiskCache
import ru.talnetro.certificatetransparency.chaincleaner.CertificateChainCleanerFactory
import ru.talnetro.certificatetransparency.datasource.DataSource
import ru.talnetro.certificatetransparency.loglist.LogListService

class CertificateTransparencyTrustManager(
    private val delegate: X509TrustManager,
    private val rootCertificates: List<X509Certificate>,
    private val intermediateCertificates: List<X509Certificate>,
    private val chainCleanerFactory: CertificateChainCleanerFactory?,
    private val logListService: LogListService,
    private val dataSource: DataSource?,
    private val policy: CTPolicy?,
    private val diskCache: DiskCache?,
    private val failOnError: Boolean,
    private val logger: CTLogger?
) : X509TrustManager {

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkServerTrusted(chain, authType)
        val host = chain?.firstOrNull()?.subjectX500Principal?.name ?: ""
        val result = if (chain.isNullOrEmpty()) {
            VerificationResult.Failure.NoCertificates
        } else {
            VerificationResult.Failure.LogServersFailed("log list unavailable")
        }
        logger?.logResult(host, result)
        if (failOnError && result is VerificationResult.Failure) {
            throw CertificateException("Certificate transparency failed: $result")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        (delegate.acceptedIssuers.toList() + rootCertificates).toTypedArray()
}
