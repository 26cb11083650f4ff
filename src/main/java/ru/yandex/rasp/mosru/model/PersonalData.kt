/*
 * Gson fills this from JSON using the annotated keys. Every field is nullable, so a key missing
 * from the response leaves its property null.
 */
package ru.yandex.rasp.mosru.model

import com.google.gson.annotations.SerializedName

data class PersonalData(
        @SerializedName("FirstName") val firstName: String?,
        @SerializedName("LastName") val lastName: String?,
        @SerializedName("MiddleName") val middleName: String?,
        @SerializedName("mobile") val mobile: String?,
        @SerializedName("gender") val gender: Gender?,
        @SerializedName("mail") val mail: String?,
        @SerializedName("birthDate") val birthDate: String?
)
