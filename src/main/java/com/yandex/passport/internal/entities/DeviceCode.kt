package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A device code and the user code a person enters at [verificationUrl] to sign the device in;
 * [interval] and [expiresIn] are in seconds.
 */
@Parcelize
data class DeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String?,
    val interval: Int,
    val expiresIn: Int,
) : Parcelable
