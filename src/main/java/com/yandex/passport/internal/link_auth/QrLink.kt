package com.yandex.passport.internal.link_auth

import android.os.Parcelable
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

/**
 * A link another device opens (as a QR code) to sign this one in through the track [trackId].
 */
@Parcelize
data class QrLink(
    val environment: PassportEnvironmentImpl,
    val requestBody: String,
    val linkPath: String,
    val linkPrefix: String,
    val expirationMillis: Long,
    val autoprefixisationMinutes: Int,
    val trackId: String,
) : Parcelable
