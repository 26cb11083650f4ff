/*
 * Holds a station as slug and title; it is Serializable, so Java serialization can store it.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

import java.io.Serializable

data class DeeplinkTrainsStation(
    val slug: String,
    val title: String
) : Serializable
