package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the payer typed into the personal info form; the sign-in screen is opened prefilled with it.
 */
@Parcelize
data class PersonalInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String
) : Parcelable
