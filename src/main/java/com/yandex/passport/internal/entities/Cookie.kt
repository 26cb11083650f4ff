package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

/**
 * The session cookies a web page signed in with, for the page at [returnUrl].
 */
@Parcelize
data class Cookie(
    val environment: PassportEnvironmentImpl,
    val returnUrl: String?,
    val cookies: String,
) : Parcelable
