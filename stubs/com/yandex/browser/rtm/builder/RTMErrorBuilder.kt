// Stand-in for the browser RTM library's error builder, which can't be had here.
package com.yandex.browser.rtm.builder

import com.yandex.browser.rtm.Environment
import com.yandex.browser.rtm.ErrorLevel
import com.yandex.browser.rtm.Platform
import com.yandex.browser.rtm.RTMBaseBuilder
import com.yandex.browser.rtm.RTMUploadScheduler
import com.yandex.browser.rtm.Silent

class RTMErrorBuilder(
    message: String,
    uploadScheduler: RTMUploadScheduler,
    projectName: String,
    version: String,
    versionFlavor: String?,
    platform: Platform?,
    deviceId: String?,
    secondaryDeviceId: String?,
    tertiaryDeviceId: String?,
    userAgent: String?,
    environment: Environment?
) : RTMBaseBuilder(
    uploadScheduler, projectName, version, versionFlavor, platform,
    deviceId, secondaryDeviceId, tertiaryDeviceId, environment
) {
    init {
        put("message", message)
        put("userAgent", userAgent)
    }

    /** Generic variable. */
    fun q(key: String, value: String?) = apply { put("gv_$key", value) }

    /** Level. */
    fun r(level: ErrorLevel) = apply { put("level", level.value) }

    /** Silent flag. */
    fun s(silent: Silent) = apply { put("silent", silent.value) }

    /** Stack trace. */
    fun t(stacktrace: String) = apply { put("stack", stacktrace) }

    /** Url. */
    fun u(url: String) = apply { put("url", url) }
}
