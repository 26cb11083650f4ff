/*
 * Density buckets that DeviceDensityProvider maps the screen's densityDpi onto.
 */
package com.yandex.passport.common.resources

enum class DeviceDensity {
    LOW,
    MEDIUM,
    HIGH,
    EXTRA_HIGH,
    EXTRA_EXTRA_HIGH
}
