/*
 * Holds one station marker parsed by Gson from the "station_name" and "esr_code" JSON keys.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MckMarkerResponse(
    @SerializedName("station_name") val stationName: String,
    @SerializedName("esr_code") val esrCode: String
) : Serializable
