package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the backend keeps in a track for a process tag.
 */
@Parcelize
data class TrackPayload(
    val payload: Map<String, String>,
) : Parcelable
