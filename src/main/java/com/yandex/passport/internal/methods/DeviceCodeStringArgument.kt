/*
 * Passes DeviceCodeStringHandler and the raw device code string to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class DeviceCodeStringArgument(deviceCode: String) : HandlerArgument<String>(DeviceCodeStringHandler, deviceCode)
