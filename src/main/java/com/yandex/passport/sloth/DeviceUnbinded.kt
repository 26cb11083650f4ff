package com.yandex.passport.sloth

/**
 * The page unbound a device from the account; deviceId is the page's id of it.
 */
data class DeviceUnbinded(val deviceId: String) : SlothResult
