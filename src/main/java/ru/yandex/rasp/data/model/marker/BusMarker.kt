/*
 * Serializable data value of a station name and url, compared field by field.
 */
package ru.yandex.rasp.data.model.marker

import java.io.Serializable

data class BusMarker(val stationName: String, val url: String) : Serializable
