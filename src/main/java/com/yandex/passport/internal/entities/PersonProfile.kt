package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.PassportPersonProfile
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
    val gender: PassportPersonProfile.PassportGender?,
    val displayNameVariants: List<String>?,
) : Parcelable {

    /**
     * The fields the backend's profile update takes; a null one is left as it is.
     */
    fun toFormParams(): Map<String, String?> = mapOf(
        "display_name" to displayName,
        "firstname" to firstName,
        "lastname" to lastName,
        "birthday" to birthday,
        "gender" to gender?.toString(),
    )
}
