/*
 * Holds the date-picker screen state. The isTrains flag drives the three show flags, the day
 * offset and the first-date check, and prices start as Loading until a Prices map replaces them.
 */
package ru.yandex.rasp.ui.search

import java.util.Date

data class DateSelectViewState(
    val isTrains: Boolean,
    val selectedDates: Pair<Date?, Date?>,
    val pricesState: PricesState = PricesState.Loading,
) {

    val showTrains: Boolean = isTrains
    val showPrices: Boolean = isTrains
    val showSuburbans: Boolean = isTrains

    /**
     * This is false whenever isTrains is false, even if a first date is selected.
     */
    fun hasFirstDate(): Boolean {
        return isTrains && selectedDates.first != null
    }

    val dayOffset: Int = if (isTrains) 0 else -3

    val maxDays: Int = 365

    sealed interface PricesState {
        data object Loading : PricesState
        data class Prices(val prices: PricesMap) : PricesState
    }
}
