/*
 * Reads numeric version values from an app's manifest meta-data. It falls back to 0 whenever the
 * package is not found, has no meta-data, or lacks the key.
 */
package com.yandex.passport.internal.util

import android.content.Context
import android.content.pm.PackageManager

internal object ManifestUtil {
    /**
     * Looks up the calling app's own package and returns its internal version as an int.
     */
    internal fun getInternalVersion(context: Context): Int {
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getInt("com.yandex.auth.INTERNAL_VERSION", 0) ?: 0
        } catch (ignored: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * The account library version the package declares in its manifest meta-data, or 0.
     */
    @JvmStatic
    fun getLibraryVersion(packageManager: PackageManager, packageName: String): Float {
        // Any package name can be queried here, not only the caller's.
        return try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .metaData?.getFloat("com.yandex.auth.VERSION", 0f) ?: 0f
        } catch (ignored: PackageManager.NameNotFoundException) {
            0f
        }
    }
}
