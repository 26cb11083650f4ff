package com.yandex.passport.internal.common

/**
 * Whether the device can reach the network now.
 */
interface NetworkWrapper {
    fun isNetworkAvailable(): Boolean
}
