package com.yandex.passport.internal.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An error a screen shows: the backend's or the SDK's error code, and the exception it came from.
 */
@Parcelize
data class EventError @JvmOverloads constructor(
    val errorCode: String,
    val exception: Throwable = Exception(errorCode),
) : Parcelable
