/*
 * Holds one metro marker parsed by Gson from JSON, where only the "url" link may be absent or
 * null.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every other field is a non-null String.
 */
data class MetroMarkerResponse(
    @SerializedName("station_name") val stationName: String,
    @SerializedName("branch_name") val branchName: String,
    @SerializedName("branch_number") val branchNumber: String,
    @SerializedName("branch_color") val branchColor: String,
    @SerializedName("url") val deepLink: String?,
    @SerializedName("icon") val icon: String
) : Serializable
