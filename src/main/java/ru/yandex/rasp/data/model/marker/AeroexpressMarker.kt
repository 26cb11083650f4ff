/*
 * Serializable data value pairing str with url, compared by both fields.
 */
package ru.yandex.rasp.data.model.marker

import java.io.Serializable

data class AeroexpressMarker(val str: String, val url: String) : Serializable
