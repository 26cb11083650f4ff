/*
 * Passport series and number pair; the number comes from the JSON key value.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class PassportRf(
    @SerializedName("series")
    val series: String?,
    @SerializedName("value")
    val number: String?
)
