/*
 * Reports whether pushes are enabled on the device as "true" or "false".
 */
package com.yandex.passport.internal.report

class PushesEnabledOnDeviceParam(pushesEnabledOnDevice: Boolean) : Param {
    override val name: String = "pushes_enabled_on_device"
    override val value: String = pushesEnabledOnDevice.toString()
}
