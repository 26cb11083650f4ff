package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The account owner's profile as the backend keeps it; [displayNameVariants] only when asked for.
 */
@Parcelize
data class PersonProfile(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: String?,
    val displayNameVariants: List<String>?,
) : Parcelable
