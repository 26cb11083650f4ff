/*
 * Collects the settings for a CertificateTransparencyTrustManager and creates it on build. The
 * delegate trust manager and the log list service are required at construction. Logger, disk cache
 * and fail-on-error can be set through chaining with* methods, which return this builder, or
 * through set* methods, and the remaining options stay null. Each build call passes the current
 * values, with the certificate sets copied into lists.
 */
package ru.talnetro.certificatetransparency

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

import ru.talnetro.certificatetransparency.cache.DiskCache
import ru.talnetro.certificatetransparency.chaincleaner.CertificateChainCleanerFactory
import ru.talnetro.certificatetransparency.datasource.DataSource
import ru.talnetro.certificatetransparency.internal.verifier.CertificateTransparencyTrustManager
import ru.talnetro.certificatetransparency.loglist.LogListService

class CTTrustManagerBuilder(
    private val delegate: X509TrustManager,
    private var logListService: LogListService
) {
    private var chainCleanerFactory: CertificateChainCleanerFactory? = null
    private var dataSource: DataSource? = null
    private var logger: CTLogger? = null
    private var policy: CTPolicy? = null
    private var diskCache: DiskCache? = null
    private val rootCertificates = mutableSetOf<X509Certificate>()
    private val intermediateCertificates = mutableSetOf<X509Certificate>()
    /**
     * Defaults to true unless withFailOnError or setFailOnError changes it before build.
     */
    private var failOnError: Boolean = true

    /**
     * Can be called more than once; each call creates a new trust manager from the settings held
     * at that moment.
     */
    fun build(): X509TrustManager {
        return CertificateTransparencyTrustManager(
            delegate,
            rootCertificates.toList(),
            intermediateCertificates.toList(),
            chainCleanerFactory,
            logListService,
            dataSource,
            policy,
            diskCache,
            failOnError,
            logger
        )
    }

    fun withDiskCache(diskCache: DiskCache): CTTrustManagerBuilder =
        apply { setDiskCache(diskCache) }

    fun setDiskCache(diskCache: DiskCache) {
        this.diskCache = diskCache
    }

    fun withFailOnError(failOnError: Boolean): CTTrustManagerBuilder =
        apply { setFailOnError(failOnError) }

    fun setFailOnError(failOnError: Boolean) {
        this.failOnError = failOnError
    }

    fun withLogger(logger: CTLogger): CTTrustManagerBuilder =
        apply { setLogger(logger) }

    fun setLogger(logger: CTLogger) {
        this.logger = logger
    }
}
