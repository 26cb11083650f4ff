package com.yandex.passport.internal.credentials

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Describes the possible credential sources.
 */
internal sealed interface CredentialProvider : Parcelable {
    /**
     * Notion that there was no need in credentials.
     */
    @Parcelize
    object NoCredentials : CredentialProvider

    /**
     * Take default credentials from the properties.
     */
    @Parcelize
    object FromProperties : CredentialProvider

    /**
     * Get all the credentials from somewhere else.
     */
    @Parcelize
    data class Provided(val clientCredentials: ClientCredentials) : CredentialProvider
}
