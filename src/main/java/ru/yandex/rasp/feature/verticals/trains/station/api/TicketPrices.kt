/*
 * Pairs forward and backward price maps whose keys and values are untyped.
 */
package ru.yandex.rasp.feature.verticals.trains.station.api

data class TicketPrices(
    val forward: Map<*, *>,
    val backward: Map<*, *>
)
