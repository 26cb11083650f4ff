/*
 * Carries a device id string as a report parameter under the key "device_id", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DeviceIdParam(deviceId: String) : Param {
    override val name = "device_id"
    override val value = deviceId
}
