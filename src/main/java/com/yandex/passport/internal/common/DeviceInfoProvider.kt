package com.yandex.passport.internal.common

import android.location.Location

/**
 * What the backend's antirobot check asks about the device: its maker and model, its id and,
 * when the user lets the app read it, its last known location.
 */
interface DeviceInfoProvider {
    val manufacturer: String
    val model: String
    val deviceId: String?

    fun getLocation(): Location?
}
