package com.yandex.passport.internal.sso

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.internal.entities.SignatureInfo
import java.security.Signature
import java.security.cert.X509Certificate

/**
 * An installed application that takes part in account sharing: its package, the SDK version it
 * carries and the signature of its certificate fingerprint that the trusted certificate made.
 */
class SsoApplication(
    val packageName: String,
    val version: Int,
    val signatureInfo: SignatureInfo,
    val ssoMetaData: SsoMetaData?,
) {

    /**
     * The SSO meta-data an application declares in its manifest.
     */
    class SsoMetaData(val fingerprintSignature: String)

    /**
     * True when the meta-data holds a signature of this package's fingerprint that verifies against
     * [trustedCertificate]. Failures go to [reportException] and count as untrusted.
     */
    fun isTrusted(trustedCertificate: X509Certificate, reportException: (Exception) -> Unit): Boolean {
        val metaData = ssoMetaData ?: return false
        if (signatureInfo.fingerprint.isEmpty()) return false
        return try {
            val verifier = Signature.getInstance(SIGNATURE_ALGORITHM)
            verifier.initVerify(trustedCertificate)
            verifier.update(signatureInfo.fingerprint.toByteArray(Charsets.UTF_8))
            verifier.verify(Base64.decode(metaData.fingerprintSignature, Base64.DEFAULT))
        } catch (e: Exception) {
            reportException(e)
            false
        }
    }

    override fun toString(): String = "SsoApplication(packageName=$packageName, version=$version)"

    companion object {
        const val META_SSO_SIGNATURE = "com.yandex.auth.SSO_SIGNATURE"
        const val META_INTERNAL_VERSION = "com.yandex.auth.INTERNAL_VERSION"
        private const val SIGNATURE_ALGORITHM = "SHA256withRSA"

        /**
         * Null when the package is not installed or its manifest can't be read; the error goes to
         * [reportException].
         */
        fun create(context: Context, packageName: String, reportException: (Exception) -> Unit): SsoApplication? {
            return try {
                val packageManager = context.packageManager
                val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                val signatureInfo = SignatureInfo.forPackage(packageManager, packageName)
                SsoApplication(
                    packageName = packageName,
                    version = metaData?.getInt(META_INTERNAL_VERSION, 0) ?: 0,
                    signatureInfo = signatureInfo,
                    ssoMetaData = metaData?.getString(META_SSO_SIGNATURE)?.let { SsoMetaData(it) },
                )
            } catch (e: Exception) {
                reportException(e)
                null
            }
        }
    }
}
