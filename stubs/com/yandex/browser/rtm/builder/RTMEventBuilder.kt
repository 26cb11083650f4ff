// Stand-in for the browser RTM library's event builder, which can't be had here.
package com.yandex.browser.rtm.builder

import com.yandex.browser.rtm.Environment
import com.yandex.browser.rtm.EventValueType
import com.yandex.browser.rtm.Platform
import com.yandex.browser.rtm.RTMBaseBuilder
import com.yandex.browser.rtm.RTMUploadScheduler

class RTMEventBuilder(
    name: String,
    value: String?,
    valueType: EventValueType,
    uploadScheduler: RTMUploadScheduler,
    projectName: String,
    version: String,
    versionFlavor: String?,
    platform: Platform?,
    deviceId: String?,
    secondaryDeviceId: String?,
    tertiaryDeviceId: String?,
    environment: Environment?
) : RTMBaseBuilder(
    uploadScheduler, projectName, version, versionFlavor, platform,
    deviceId, secondaryDeviceId, tertiaryDeviceId, environment
) {
    init {
        put("name", name)
        put("value", value)
        put("valueType", valueType.value)
    }

    /** Logged-in flag. */
    fun r(loggedIn: Boolean) = apply { put("loggedIn", if (loggedIn) "1" else "0") }
}
