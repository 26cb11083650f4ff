/*
 * Pairs a URL with the headers to send when opening it.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models

data class TrainsWebResource(
    val url: String,
    val headers: Map<String, String>
)
