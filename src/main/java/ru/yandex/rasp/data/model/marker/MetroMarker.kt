/*
 * Serializable data value of a station, its branch details and an icon, where only deepLink may be
 * null.
 */
package ru.yandex.rasp.data.model.marker

import java.io.Serializable

data class MetroMarker(
    val stationName: String,
    val branchName: String,
    val branchNumber: String,
    val branchColor: String,
    val deepLink: String?,
    val icon: String
) : Serializable
