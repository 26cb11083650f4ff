/*
 * Passes DeviceNameHandler and a nullable device name to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class DeviceNameArgument(deviceName: String?) : HandlerArgument<String?>(DeviceNameHandler, deviceName)
