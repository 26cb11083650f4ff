package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the host is to treat silent pushes, as the flags give it.
 */
@Parcelize
data class SilentPushProperties(
    val silentPushTimeSeconds: Int,
    val silentPushEnabled: Boolean,
    val silentPushNotificationEnabled: Boolean,
) : Parcelable
