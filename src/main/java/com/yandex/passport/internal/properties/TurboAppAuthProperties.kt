package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/**
 * Which account a turbo app asks about, and as which client and with which scopes.
 */
@Parcelize
data class TurboAppAuthProperties(
    val uid: PassportUidImpl,
    val clientId: String,
    val turboAppIdentifier: String,
    val scopes: List<String>,
) : Parcelable
