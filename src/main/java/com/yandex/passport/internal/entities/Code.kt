package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.PassportCode
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

/**
 * A one-time authorization code the backend issued in an environment, good for [expiresIn] seconds.
 */
@Parcelize
data class Code(
    val environment: PassportEnvironmentImpl,
    val value: String,
    val expiresIn: Int,
) : PassportCode, Parcelable
