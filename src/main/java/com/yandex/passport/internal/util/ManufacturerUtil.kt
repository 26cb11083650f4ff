/*
 * Detects Meizu devices by a case-insensitive match on the build manufacturer.
 */
package com.yandex.passport.internal.util

import android.os.Build

internal object ManufacturerUtil {
    val isMeizu
        get() = Build.MANUFACTURER.contains("meizu", ignoreCase = true)
}
