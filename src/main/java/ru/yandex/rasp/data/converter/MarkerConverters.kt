/*
 * Turns transit marker models into JSON text for Room columns and parses them back. Aeroexpress,
 * bus and metro markers are stored as a JSON array of objects, while an MCK marker is a single
 * JSON object. Each writer and its matching parser use the same key fields declared below. Null or
 * empty input reads as null, and any JSONException is logged through Timber and turns the whole
 * value into null rather than a partial result.
 */
package ru.yandex.rasp.data.converter

import android.text.TextUtils
import androidx.room.TypeConverter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.yandex.rasp.data.model.marker.AeroexpressMarker
import ru.yandex.rasp.data.model.marker.BusMarker
import ru.yandex.rasp.data.model.marker.MckMarker
import ru.yandex.rasp.data.model.marker.MetroMarker
import timber.log.Timber

internal class MarkerConverters {

    /**
     * Key names shared by every writer and parser; stored rows depend on these exact strings, so
     * renaming one makes existing rows hit the JSONException path and read as null.
     */
    private val stationNameKey = "station_name"
    private val branchNameKey = "branch_name"
    private val branchNumberKey = "branch_number"
    private val branchColorKey = "branch_color"
    private val iconKey = "icon"
    private val urlKey = "url"
    private val strKey = "str"
    private val esrCodeKey = "esr_code"

    /**
     * Reads an array such as [{"str":"A","url":"B"}] into one AeroexpressMarker per element, in
     * array order; both keys are required in every element.
     */
    @TypeConverter
    fun parseAeroexpressMarkers(value: String?): List<AeroexpressMarker>? =
        if (TextUtils.isEmpty(value)) {
            null
        } else {
            try {
                val jsonArray = JSONArray(value)
                // Capacity is set to the element count so the list never has to grow while it is
                // filled.
                val result = ArrayList<AeroexpressMarker>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    val aeroexpressMarkerJson: JSONObject = jsonArray.getJSONObject(i)
                    val str: String = aeroexpressMarkerJson.getString(strKey)
                    val url: String = aeroexpressMarkerJson.getString(urlKey)
                    result.add(AeroexpressMarker(str, url))
                }
                result
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Writes each marker as an object holding str and url under the same keys the parser reads; a
     * null list stays null instead of becoming "[]".
     */
    @TypeConverter
    fun toAeroexpressJson(aeroexpressMarkers: List<AeroexpressMarker>?): String? =
        aeroexpressMarkers?.let { markers ->
            try {
                val markersJson = JSONArray()
                for (marker in markers) {
                    val aeroexpressMarkerJson = JSONObject()
                    aeroexpressMarkerJson.put(strKey, marker.str)
                    aeroexpressMarkerJson.put(urlKey, marker.url)
                    markersJson.put(aeroexpressMarkerJson)
                }
                markersJson.toString()
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Each bus marker becomes an object with station name and url; an empty list gives "[]", which
     * parseBusMarkers reads back as an empty list because the string itself is not empty.
     */
    @TypeConverter
    fun toBusJson(busMarkers: List<BusMarker>?): String? =
        busMarkers?.let { markers ->
            try {
                val markersJson = JSONArray()
                for (marker in markers) {
                    val busMarkerJson = JSONObject()
                    busMarkerJson.put(stationNameKey, marker.stationName)
                    busMarkerJson.put(urlKey, marker.url)
                    markersJson.put(busMarkerJson)
                }
                markersJson.toString()
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Mirrors toBusJson: station_name and url must both be present in every element, or the whole
     * list reads as null.
     */
    @TypeConverter
    fun parseBusMarkers(string: String?): List<BusMarker>? =
        if (TextUtils.isEmpty(string)) {
            null
        } else {
            try {
                val jsonArray = JSONArray(string)
                val result = ArrayList<BusMarker>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    val busMarkerJson: JSONObject = jsonArray.getJSONObject(i)
                    val stationName: String = busMarkerJson.getString(stationNameKey)
                    val url: String = busMarkerJson.getString(urlKey)
                    result.add(BusMarker(stationName, url))
                }
                result
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Unlike the list converters, an MCK marker is one JSON object holding a station name and an
     * ESR code, both of which are required.
     */
    @TypeConverter
    fun parseMckMarker(string: String?): MckMarker? =
        if (TextUtils.isEmpty(string)) {
            null
        } else {
            try {
                val json = JSONObject(string)
                val stationName = json.getString(stationNameKey)
                val esrCode = json.getString(esrCodeKey)
                MckMarker(stationName, esrCode)
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Writes the single marker as one object; null input yields null without building any JSON.
     */
    @TypeConverter
    fun toMckJson(mckMarker: MckMarker?): String? =
        mckMarker?.let { marker ->
            try {
                val json = JSONObject()
                json.put(stationNameKey, marker.stationName)
                json.put(esrCodeKey, marker.esrCode)
                json.toString()
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    /**
     * Metro markers need station name, branch name, branch number, branch colour and icon in every
     * element; only the url key may be absent.
     */
    @TypeConverter
    fun parseMetroMarkers(value: String?): List<MetroMarker>? =
        if (TextUtils.isEmpty(value)) {
            null
        } else {
            try {
                val jsonArray = JSONArray(value)
                val result = ArrayList<MetroMarker>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    val metroMarkerJson: JSONObject = jsonArray.getJSONObject(i)
                    val stationName: String = metroMarkerJson.getString(stationNameKey)
                    val branchName: String = metroMarkerJson.getString(branchNameKey)
                    val branchNumber: String = metroMarkerJson.getString(branchNumberKey)
                    val branchColor: String = metroMarkerJson.getString(branchColorKey)
                    // optString with a null fallback makes a missing url give a null deep link
                    // instead of throwing, which matches toMetroJson leaving the key out when the
                    // deep link is null.
                    val deepLink: String? = metroMarkerJson.optString(urlKey, null)
                    val icon: String = metroMarkerJson.getString(iconKey)
                    result.add(
                        MetroMarker(
                            stationName, branchName, branchNumber,
                            branchColor, deepLink, icon
                        )
                    )
                }
                result
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }

    @TypeConverter
    fun toMetroJson(metroMarkers: List<MetroMarker>?): String? =
        metroMarkers?.let { markers ->
            try {
                val markersJson = JSONArray()
                for (marker in markers) {
                    val markerJson = JSONObject()
                    markerJson.put(stationNameKey, marker.stationName)
                    markerJson.put(branchNameKey, marker.branchName)
                    markerJson.put(branchNumberKey, marker.branchNumber)
                    markerJson.put(branchColorKey, marker.branchColor)
                    // org.json removes the key when the value is null, so a marker without a deep
                    // link is stored with no url field at all.
                    markerJson.put(urlKey, marker.deepLink)
                    markerJson.put(iconKey, marker.icon)
                    markersJson.put(markerJson)
                }
                markersJson.toString()
            } catch (e: JSONException) {
                Timber.e(e)
                null
            }
        }
}
