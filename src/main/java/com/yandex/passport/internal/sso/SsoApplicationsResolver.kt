/*
 * Finds other installed apps that answer the SSO announcement broadcast and checks them against a
 * certificate stored as a Base64 string resource. That certificate is decoded once, when the
 * resolver is built, and every trust check uses it. findTargetApplications goes from the receiver
 * query to SsoApplication objects, then to signature groups, then to trusted members sorted by
 * version. The single-package checks go through createSsoApplication, and their exceptions go
 * either to the optional EventReporter or to a given IReporterYandex. The companion helpers build
 * a resolver with no EventReporter for the current package.
 */
package com.yandex.passport.internal.sso

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.SignatureInfo
import io.appmetrica.analytics.IReporterYandex
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

@StabilityInferred(parameters = 0)
class SsoApplicationsResolver(private val context: Context, private val eventReporter: EventReporter?) {

    /**
     * Runs in the property initializer, so a resource that cannot be decoded or parsed makes the
     * constructor throw before any method can be called.
     */
    private val trustedCertificate = loadTrustedCertificate()

    fun findTargetApplications(): List<SsoGroup> {
        val intent = Intent("com.yandex.passport.ACTION_SSO_ANNOUNCEMENT")
        // MATCH_DISABLED_COMPONENTS also returns receivers that are currently disabled, so such
        // apps are still found.
        val receiverInfos = context.packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS)

        // Packages for which no SsoApplication can be built come back as null and are dropped, and
        // their exceptions are discarded by the default no-op reporter.
        val targetApplications = receiverInfos.asSequence()
            .filter { it.isForeignPackage() }
            .map { it.toSsoApplication() }
            .filterNotNull()
            .toList()

        if (targetApplications.isEmpty()) {
            return emptyList()
        }

        // Applications are grouped by signature; the group sharing the caller's signature is skipped.
        val groupedByApplication = targetApplications.groupBy { it.signatureInfo.fingerprint }
        val callerApplication = SignatureInfo.forPackage(context.packageManager, context.packageName)

        // For example, A (version 3) and B (version 5) share fingerprint F1, and C has the
        // caller's fingerprint F0: the result is one group [B, A]. A group is dropped if none of
        // its members passes isTrusted.
        return groupedByApplication
            .filterKeys { applicationId -> applicationId != callerApplication.fingerprint }
            .map { entry ->
                entry.value
                    .filter { application -> application.isTrusted(trustedCertificate) { e -> reportError(e, application.packageName) } }
                    .sortedByDescending { application -> application.version }
            }
            .filter { applications -> applications.isNotEmpty() }
            .map { applications -> SsoGroup(applications) }
    }

    /**
     * True only when an SsoApplication can be built and it has non-null ssoMetaData. Trust is not
     * checked here.
     */
    fun isApplicationSsoEnabled(packageName: String, reporter: IReporterYandex): Boolean {
        return createSsoApplication(packageName) { e ->
            reporter.reportError(AnalyticsTrackerEvent.Error.ssoError.event, e)
        }?.ssoMetaData != null
    }

    /**
     * False when the package cannot be turned into an SsoApplication or fails the trust check.
     */
    fun isTrustedPackage(packageName: String): Boolean {
        return createSsoApplication(packageName)?.isTrusted(trustedCertificate) { e -> reportError(e, packageName) } == true
    }

    private fun createSsoApplication(packageName: String, reportException: (Exception) -> Unit = {}): SsoApplication? {
        return SsoApplication.create(context, packageName, reportException)
    }

    private fun loadTrustedCertificate(): X509Certificate {
        val encodedCertificate = context.getString(R.string.passport_sso_trusted_certificate)
        return decodeCertificate(encodedCertificate)
    }

    /**
     * Compares package names only, so other apps with the same signature still pass this filter.
     */
    private fun ResolveInfo.isForeignPackage(): Boolean {
        return activityInfo.packageName != context.packageName
    }

    private fun ResolveInfo.toSsoApplication(): SsoApplication? {
        return createSsoApplication(activityInfo.packageName)
    }

    /**
     * Does nothing when eventReporter is null, as it is for resolvers built by the companion
     * helpers.
     */
    private fun reportError(e: Exception, packageName: String) {
        eventReporter?.reportSsoApplicationError(e, packageName)
    }

    companion object {

        /**
         * Exceptions from building the SsoApplication go only to the given reporter, as ssoError
         * events.
         */
        @JvmStatic
        fun isCurrentAppSso(context: Context, reporter: IReporterYandex): Boolean {
            val resolver = SsoApplicationsResolver(context, eventReporter = null)
            return resolver.isApplicationSsoEnabled(context.packageName, reporter)
        }

        /**
         * Unlike isCurrentAppSso, this checks the app's signature against the trusted certificate
         * and ignores ssoMetaData.
         */
        @JvmStatic
        fun isCurrentAppSsoAnnouncer(context: Context, reporter: IReporterYandex): Boolean {
            val resolver = SsoApplicationsResolver(context, eventReporter = null)
            return resolver.isSignatureVerified(context.packageName, reporter)
        }

        fun parseCertificate(certBytes: ByteArray): X509Certificate {
            val factory: CertificateFactory = CertificateFactory.getInstance("X.509")
            return factory.generateCertificate(certBytes.inputStream()) as X509Certificate
        }

        fun decodeCertificate(certString: String): X509Certificate {
            val certData = Base64.decode(certString, Base64.DEFAULT)
            return parseCertificate(certData)
        }
    }

    /**
     * Exceptions from both building the SsoApplication and checking trust are reported under the
     * same ssoError event.
     */
    fun isSignatureVerified(packageName: String, reporter: IReporterYandex): Boolean {
        val application = createSsoApplication(packageName) { e ->
            reporter.reportError(AnalyticsTrackerEvent.Error.ssoError.event, e)
        } ?: return false
        return application.isTrusted(trustedCertificate) { e ->
            reporter.reportError(AnalyticsTrackerEvent.Error.ssoError.event, e)
        }
    }
}
