/*
 * Reads a package's signing certificates from PackageManager, picking the API for the OS level,
 * and keeps them as raw bytes. Identity is the fingerprint: equals and hashCode use only it, so
 * two instances with the same certificates in the same order are equal. get and getSignatureString
 * turn a missing package into an instance with no signatures, while forPackage lets the exception
 * through.
 */
package com.yandex.passport.internal.entities

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.security.MessageDigest

/**
 * The signing certificates of an installed package, and the SHA-256 fingerprint that names them.
 */
class SignatureInfo(val signatures: List<ByteArray>) {

    /**
     * Hex SHA-256 of the certificates in signing order; empty when the package has none.
     */
    val fingerprint: String by lazy {
        if (signatures.isEmpty()) {
            ""
        } else {
            // The digest runs over all certificates fed one after another, so certificates A then
            // B give a different fingerprint than B then A.
            val digest = MessageDigest.getInstance("SHA-256")
            signatures.forEach { digest.update(it) }
            // Each byte becomes two lower-case hex digits, negative bytes included, so 32 digest
            // bytes give 64 characters.
            digest.digest().joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * A package counts as valid when it is signed at all.
     */
    val isValid: Boolean
        get() = signatures.isNotEmpty()

    /**
     * Only the first certificate is encoded, on one line; with no certificates the result is an
     * empty string.
     */
    fun toBase64(): String =
        signatures.firstOrNull()?.let { Base64.encodeToString(it, Base64.NO_WRAP) }.orEmpty()

    override fun equals(other: Any?): Boolean = other is SignatureInfo && other.fingerprint == fingerprint

    override fun hashCode(): Int = fingerprint.hashCode()

    override fun toString(): String = "SignatureInfo(fingerprint=$fingerprint)"

    companion object {

        /**
         * Throws [PackageManager.NameNotFoundException] for a package that is not installed.
         */
        @JvmStatic
        fun forPackage(packageManager: PackageManager, packageName: String): SignatureInfo =
            fromPackageInfo(packageInfo(packageManager, packageName))

        @JvmStatic
        fun get(packageManager: PackageManager, packageName: String): SignatureInfo = try {
            forPackage(packageManager, packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            SignatureInfo(emptyList())
        }

        @JvmStatic
        fun getSignatureString(packageManager: PackageManager, packageName: String): String =
            get(packageManager, packageName).toBase64()

        @JvmStatic
        fun fromPackageInfo(packageInfo: PackageInfo): SignatureInfo {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // With several signers the current signers are used. With one, its whole
                // certificate history is used, so a rotated key contributes its older certificates
                // too. A null signingInfo gives no signatures.
                packageInfo.signingInfo?.let { info ->
                    if (info.hasMultipleSigners()) info.apkContentsSigners else info.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }
            return SignatureInfo(signatures.orEmpty().filterNotNull().map { it.toByteArray() })
        }

        @SuppressLint("PackageManagerGetSignatures")
        private fun packageInfo(packageManager: PackageManager, packageName: String): PackageInfo {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_META_DATA
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES or PackageManager.GET_META_DATA
            }
            return packageManager.getPackageInfo(packageName, flags)
        }
    }
}
