@file:JvmName("SignaturesUtilKt")

package com.yandex.passport.internal.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

/**
 * The PackageManager flags that make getPackageInfo fill in the signatures on this API level.
 */
fun signatureFlags(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        PackageManager.GET_SIGNING_CERTIFICATES
    } else {
        @Suppress("DEPRECATION")
        PackageManager.GET_SIGNATURES
    }

/**
 * The signatures of a package read with signatureFlags(); null when the package info holds none.
 */
fun getSignatures(packageInfo: PackageInfo): Array<Signature>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.signingInfo?.let { info ->
            if (info.hasMultipleSigners()) info.apkContentsSigners else info.signingCertificateHistory
        }
    } else {
        @Suppress("DEPRECATION")
        packageInfo.signatures
    }
