/*
 * Context extension properties that read facts about the app and the device: package version,
 * debug flag, locale, Google Play services status, carrier name and ANDROID_ID. Every access
 * queries the system again, and nothing is cached. The version lookups return null when the
 * package can't be found.
 */
package com.yandex.passport.common.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionManager
import java.util.Locale

val Context.applicationVersionName: String?
    get() = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

val Context.applicationVersionCode: Long?
    get() {
        return try {
            // longVersionCode exists only from API 28 (P). Older releases expose the int
            // versionCode, which is widened to Long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).longVersionCode
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

val Context.isApplicationDebuggable: Boolean
    get() {
        // Checks the FLAG_DEBUGGABLE bit in the application flags; a non-zero result means the bit
        // is set.
        return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

/**
 * Takes the first, highest-priority locale of the current resource configuration.
 */
val Context.defaultSystemLocale: Locale
    get() = resources.configuration.locales[0]

val Context.areGooglePlayServicesAvailable: Boolean
    get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

val Context.cellProviderName: String?
    get() {
        // Reading the carrier name requires READ_PHONE_STATE. Without that permission, null is
        // returned and TelephonyManager is never called.
        return if (PermissionManager.hasPermission(this, Permission.READ_PHONE_STATE)) {
            (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.nullIfSame()
        } else {
            null
        }
    }

val Context.hardwareId: String?
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

/**
 * Performs the same check as areGooglePlayServicesAvailable, but also passes 220000000 as the
 * minimum required Play services version.
 */
val Context.areHintPhoneNumberAvailable: Boolean
    get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 220000000) == ConnectionResult.SUCCESS
