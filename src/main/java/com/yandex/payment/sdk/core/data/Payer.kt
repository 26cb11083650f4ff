package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payer is authorized when it carries an OAuth token.
 */
@Parcelize
data class Payer(
    val oauthToken: String?,
    val email: String?,
    val uid: String?,
    val phone: String?,
    val firstName: String?,
    val lastName: String?
) : Parcelable {

    val userId: String?
        get() = uid

    fun isAuthorized(): Boolean = !oauthToken.isNullOrEmpty()
}
