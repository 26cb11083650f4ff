package com.yandex.fintechsdk.core.utils.api.packagemanager

import android.content.pm.PackageManager

/**
 * False when the package is unknown or hidden from this app by package visibility rules.
 */
fun PackageManager.isAppInstalled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
