package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the backend lets the device in through the network it is on, or asks to turn a VPN off.
 */
@Parcelize
enum class VpnStatus : Parcelable {
    Allowed,
    Blocked,
}
