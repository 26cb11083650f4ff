package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.core.Uid
import kotlinx.parcelize.Parcelize

/**
 * A backend track of the account with [uid]; [value] is the track id the backend gave.
 */
@Parcelize
data class TrackId(
    val uid: Uid,
    val value: String,
) : Parcelable
