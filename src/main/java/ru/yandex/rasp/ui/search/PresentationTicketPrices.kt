/*
 * Pairs the forward and backward price maps of a search.
 */
package ru.yandex.rasp.ui.search

data class PresentationTicketPrices(
    val forward: PricesMap,
    val backward: PricesMap,
)
