package com.yandex.passport.common.analytics

import android.os.Build

/**
 * What the analytics tell of the device and the host application: its language, cell provider,
 * geo location, package, version and clid, beside the device's maker and model.
 */
class AnalyticalCharacteristics(
    val language: String,
    val cellProviderName: String?,
    val deviceGeoLocation: String?,
    val applicationId: String,
    val applicationVersion: String?,
    val applicationClid: String?,
) {
    val manufacturer: String = Build.MANUFACTURER

    val model: String = Build.MODEL

    val applicationPlatform: String = "android"

    val amVersionName: String = AM_VERSION_NAME

    /**
     * The host application with its version, as "package version".
     */
    val amApp: String = listOfNotNull(applicationId, applicationVersion).joinToString(" ")

    private companion object {
        const val AM_VERSION_NAME = "7.51.8"
    }
}
