/*
 * Classifies the screen density from the given Resources into a DeviceDensity bucket.
 */
package com.yandex.passport.common.resources

import android.content.res.Resources
import android.util.DisplayMetrics

class DeviceDensityProvider(
    private val resources: Resources,
) {

    fun getDeviceDensity(): DeviceDensity {
        // Only the exact standard DPI constants match, and XXHIGH and XXXHIGH share the top
        // bucket; any other value, e.g. 420, falls to MEDIUM.
        return when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> DeviceDensity.LOW
            DisplayMetrics.DENSITY_MEDIUM -> DeviceDensity.MEDIUM
            DisplayMetrics.DENSITY_HIGH -> DeviceDensity.HIGH
            DisplayMetrics.DENSITY_XHIGH -> DeviceDensity.EXTRA_HIGH
            DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH -> DeviceDensity.EXTRA_EXTRA_HIGH
            else -> DeviceDensity.MEDIUM
        }
    }
}
