/*
 * Serializable Gson model of a bus entry: station_name fills stationName, alongside url.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BusMarkerResponse (
        @SerializedName("station_name")
        val stationName: String,
        @SerializedName("url")
        val url: String
) : Serializable
