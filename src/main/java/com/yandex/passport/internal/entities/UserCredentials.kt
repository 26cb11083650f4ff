package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/**
 * A login and password to sign in with in [environment].
 */
@Parcelize
data class UserCredentials(
    val environment: Environment,
    val login: String,
    val password: String,
) : Parcelable
