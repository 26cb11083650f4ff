/*
 * Tab kinds whose ordinals equal page positions when both pages show.
 */
package ru.yandex.rasp.ui.tariffs

enum class TravelCardsAndTariffsTabType {
    TARIFFS,
    TRAVEL_CARDS
}
