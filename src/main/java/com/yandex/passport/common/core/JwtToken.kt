package com.yandex.passport.common.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A signed token (JWT) the backend issues for the account.
 */
@Parcelize
data class JwtToken(val jwt: String) : Parcelable
