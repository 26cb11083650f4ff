package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

/**
 * An authorization code the backend gave for an account or a cookie; [expiresIn] is in seconds.
 */
@Parcelize
data class Code(
    val environment: PassportEnvironmentImpl,
    val value: String,
    val expiresIn: Int,
) : Parcelable
