package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the backend lets this connection through; a blocked one comes with the page to show.
 */
sealed class VpnStatus : Parcelable {

    @Parcelize
    object Allowed : VpnStatus()

    @Parcelize
    data class Blocked(val url: String) : VpnStatus()
}
