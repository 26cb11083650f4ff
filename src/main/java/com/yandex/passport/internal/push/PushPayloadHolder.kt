package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The payload a received push message turned into, null when the message was not one of the SDK's.
 */
@Parcelize
data class PushPayloadHolder(
    val pushPayload: PushPayload?,
) : Parcelable
