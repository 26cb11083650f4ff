/*
 * Supplies a User-Agent assembled from the app package, its version name, Build fields and a fixed
 * SDK version. The string is cached in a lazy property that every get() returns.
 */
package com.yandex.fintechsdk.core.utils.impl.internal.useragent

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider

/**
 * "<app package>/<app version> (<manufacturer> <model>; Android <release>) FintechSDK/<sdk version>",
 * built once on first use.
 */
internal class UserAgentProviderImpl(
    private val context: Context,
) : UserAgentProvider {

    private val userAgent: String by lazy {
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package and a null versionName both end up as "unknown".
            null
        } ?: "unknown"
        "${context.packageName}/$appVersion (${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE}) " +
            "FintechSDK/$SDK_VERSION"
    }

    override fun get(): String = userAgent

    private companion object {
        const val SDK_VERSION = "1.15.0"
    }
}
