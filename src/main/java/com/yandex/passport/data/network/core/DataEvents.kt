/*
 * Enumerates four named backend events; no data or behavior is attached.
 */
package com.yandex.passport.data.network.core

enum class DataEvents {
    DeviceAuthorizationCommit,
    DeviceAuthorizationSubmit,
    SendAuthToTrack,
    GetDeviceCode,
}
