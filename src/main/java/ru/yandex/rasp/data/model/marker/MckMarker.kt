/*
 * Serializable data value of a station name and esrCode, compared field by field.
 */
package ru.yandex.rasp.data.model.marker

import java.io.Serializable

data class MckMarker(val stationName: String, val esrCode: String) : Serializable
