/*
 * Carries time-zone data that Gson reads from the JSON keys name, abbr, offset and dst, where abbr
 * and dst may be null.
 */
package ru.yandex.weatherlib.model

import com.google.gson.annotations.SerializedName

class TzInfo(
    @SerializedName("name")
    val name: String,

    @SerializedName("abbr")
    val abbr: String?,

    @SerializedName("offset")
    val offset: Int,

    @SerializedName("dst")
    val dst: Boolean?
)
