/*
 * Describes the host application from the SDK properties and from the package manager's record of
 * the installed package, which is read once at first use and then kept.
 */
package com.yandex.passport.internal.common

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.properties.Properties

/**
 * The host application as the SDK's properties and the installed package describe it.
 */
class ApplicationDetailsProviderImpl(
    private val context: Context,
    private val properties: Properties,
) : ApplicationDetailsProvider {

    /**
     * Null when the package manager lacks this package; the version is then null and the build
     * number 0.
     */
    private val packageInfo: PackageInfo? by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    override val applicationId: String
        get() = applicationPackageName ?: packageName

    override val packageName: String
        get() = context.packageName

    /**
     * An empty id in the properties counts as none, so applicationId falls back to the package
     * name.
     */
    override val applicationPackageName: String?
        get() = properties.applicationId?.takeUnless { it.isEmpty() }

    override val applicationVersion: String?
        get() = packageInfo?.versionName

    override val buildNumber: Long
        get() = packageInfo?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L
}
