/*
 * Declares the optional string handler for key device-name.
 */
package com.yandex.passport.internal.methods

internal object DeviceNameHandler : OptionalStringHandler("device-name")
