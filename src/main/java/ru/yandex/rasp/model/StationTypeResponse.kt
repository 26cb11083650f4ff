/*
 * Gson wrapper for station types; null when station_types is absent.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName

data class StationTypeResponse(

    @SerializedName("station_types")
    val stationTypes: List<StationType>?
)
