/*
 * Top-level marker response: the stations array, each element parsed as
 * StationsWithMarkersResponse.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarkerDataResponse (
        @SerializedName("stations")
        val stations: List<StationsWithMarkersResponse>
) : Serializable
