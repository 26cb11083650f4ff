/*
 * Holds the User-Agent header value, formatted once from the SDK version and the device build
 * info.
 */
package com.yandex.passport.common.util

import android.os.Build
import java.util.Locale

/**
 * Formatting with Locale.US keeps the result independent of the device locale, and
 * sanitizeHeaderValue is applied to the finished string.
 */
object NetworkHeaders {

    /**
     * Формат: `<bundleId>/<versionName> (<manufacturer> <model>; Android <systemVersion>)`
     */
    val userAgent = String.format(
        Locale.US,
        "com.yandex.mobile.auth.sdk/%s (%s %s; Android %s)",
        "7.51.8.751084846",
        Build.MANUFACTURER,
        Build.MODEL,
        Build.VERSION.RELEASE
    ).sanitizeHeaderValue()
}
