/*
 * Reads device facts from the platform on each call: the build constants, the secure-settings id,
 * and the newest last known location across the enabled providers.
 */
package com.yandex.passport.internal.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

class DeviceInfoProviderImpl(private val context: Context) : DeviceInfoProvider {

    override val manufacturer: String
        get() = Build.MANUFACTURER

    override val model: String
        get() = Build.MODEL

    override val deviceId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * The freshest location any provider holds; null without the location permission.
     */
    override fun getLocation(): Location? {
        // The coarse location permission alone decides whether the lookup happens.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // A provider can still refuse and throw, which gives null; among the fixes the latest time
        // wins, so fixes at times 100 and 250 pick the one at 250.
        return try {
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
