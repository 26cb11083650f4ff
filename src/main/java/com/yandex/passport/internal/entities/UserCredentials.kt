package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.PassportUserCredentials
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

/**
 * The host's credentials as the SDK signs in with them; the public form carries the secret as its
 * access token.
 */
fun PassportUserCredentials.toUserCredentials(): UserCredentials =
    UserCredentials(Environment.from(environment), login, accessToken)
