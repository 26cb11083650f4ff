package com.yandex.passport.internal.credentials

import android.os.Parcelable
import com.yandex.passport.api.PassportCredentials
import kotlinx.parcelize.Parcelize

/**
 * The host application's OAuth client, as it passed it in [com.yandex.passport.api.PassportProperties].
 * The values stay as the host gave them: the backend client reads them in that form.
 */
@Parcelize
data class ClientCredentials(
    override val encryptedId: String,
    override val encryptedSecret: String,
) : PassportCredentials, Parcelable {

    val clientId: String
        get() = encryptedId

    val clientSecret: String
        get() = encryptedSecret

    companion object {
        @JvmStatic
        fun fromEncrypted(encryptedId: String, encryptedSecret: String): ClientCredentials =
            ClientCredentials(encryptedId, encryptedSecret)

        @JvmStatic
        fun from(credentials: PassportCredentials): ClientCredentials =
            credentials as? ClientCredentials ?: ClientCredentials(credentials.encryptedId, credentials.encryptedSecret)
    }
}
