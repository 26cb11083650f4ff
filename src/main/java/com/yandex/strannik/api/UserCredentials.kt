/*
 * Parcelable data class holding an environment, login and password as a PassportUserCredentials
 * implementation. from copies any PassportUserCredentials into this class, passing its environment
 * through Environment.from.
 */
package com.yandex.strannik.api

import android.os.Parcelable
import com.yandex.strannik.internal.Environment
import kotlin.jvm.JvmStatic
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserCredentials (
    override val environment: Environment,
    override val login: String,
    override val password: String
) :
Parcelable,
PassportUserCredentials {

    companion object {

        /**
         * Login and password are copied as they are; only the environment is converted.
         */
        @JvmStatic
        fun from(passportUserCredentials: PassportUserCredentials): UserCredentials {
            return UserCredentials(Environment.from(passportUserCredentials.environment),
                passportUserCredentials.login, passportUserCredentials.password)
        }
    }
}
