/*
 * Carries the origin and destination titles in genitive form, read by Gson from JSON, and either
 * one may be null.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName

data class CancelledSegmentsResponse(

    @SerializedName("from_title_genitive")
    val fromTitleGenitive: String? = null,

    @SerializedName("to_title_genitive")
    val toTitleGenitive: String? = null
)
