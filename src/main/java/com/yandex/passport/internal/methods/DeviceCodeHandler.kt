/*
 * Parcelable DeviceCode handler. Its key string matches DeviceCodeStringHandler's "device-code".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.DeviceCode

internal object DeviceCodeHandler : ParcelableHandler<DeviceCode>("device-code", true)
