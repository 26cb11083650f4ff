package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A client (OAuth) token and the client id it was issued to.
 */
@Parcelize
data class ClientToken(
    val value: String,
    val decryptedClientId: String,
) : Parcelable {

    override fun toString(): String = "ClientToken(value=***, decryptedClientId=$decryptedClientId)"
}
