/*
 * A parcelable holder of a JWT string and its expiresIn number.
 */
package com.yandex.passport.internal.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class JwtToken(
    val value: String,
    val expiresIn: Long
) : Parcelable {
    companion object
}
