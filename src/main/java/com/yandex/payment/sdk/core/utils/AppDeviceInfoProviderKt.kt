/*
 * Collects device facts from Build and the system display metrics, plus the host app's package
 * name and version name, all as strings for the mobile backend.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import com.yandex.xplat.payment.sdk.DeviceInfo
import com.yandex.xplat.payment.sdk.HostAppInfo

internal fun createDeviceInfo(): DeviceInfo {
    return DeviceInfo(
        Build.MANUFACTURER,
        Build.MODEL,
        Build.VERSION.RELEASE.toString(),
        Build.VERSION.SDK_INT.toString(),
        Resources.getSystem().displayMetrics.widthPixels.toString(),
        Resources.getSystem().displayMetrics.heightPixels.toString()
    )
}

internal fun createHostAppInfo(applicationContext: Context): HostAppInfo {
    val packageManager = applicationContext.packageManager
    val packageName = applicationContext.packageName

    // Falls back to null when the package manager does not know the package; the package name is
    // still reported.
    val appVersion = try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
    return HostAppInfo(
        appVersion,
        packageName
    )
}
