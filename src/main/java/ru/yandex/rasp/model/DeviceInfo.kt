/*
 * Combines the given identifiers with the build manufacturer, model and OS release, and formats
 * these into a user agent string.
 */
package ru.yandex.rasp.model

import android.os.Build

class DeviceInfo(val uuid: String?, val deviceId: String?) {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val release: String = Build.VERSION.RELEASE

    val userAgent: String
        get() = "$manufacturer/$model; Android ($release);"
}
