/*
 * Holds one station and its grouped markers, read from JSON by Gson.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The "branches" list may be null and is the only nullable field here; "mck" holds a single marker
 * rather than a list.
 */
data class StationsWithMarkersResponse(
    @SerializedName("esr_code") val esrCode: String,
    @SerializedName("name") val stationName: String,
    @SerializedName("branches") val branchesList: List<BranchMarkerResponse>?,
    @SerializedName("metro") val metroList: List<MetroMarkerResponse>,
    @SerializedName("buses") val busesList: List<BusMarkerResponse>,
    @SerializedName("mck") val mck: MckMarkerResponse,
    @SerializedName("aeroexpress") val aeroexpressList: List<AeroexpressMarkerResponse>
) : Serializable
