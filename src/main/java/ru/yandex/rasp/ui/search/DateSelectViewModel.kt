/*
 * Holds the date picker's state as a StateFlow and keeps the ticket prices in step with the
 * selected dates. On creation it loads prices from the trains repository when the trains flag is
 * set; otherwise it posts empty price maps, and a failed load falls back to those empty maps.
 * Every change goes through updatePrices, which merges new dates or prices with the current ones,
 * caches the last prices, and picks the backward map when there is no start date or the forward
 * map otherwise. The activity sends selections and resets through dispatch.
 */
package ru.yandex.rasp.ui.search

import java.text.NumberFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.feature.verticals.trains.station.api.TicketPrices
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.util.TimeUtil

class DateSelectViewModel(
    private val trains: Boolean,
    private val selectedDates: Pair<Date?, Date?>,
    private val trainsStationRepository: TrainsStationRepository
) : BaseViewModel() {
    private val mutableState = MutableStateFlow(
        DateSelectViewState(isTrains = trains, selectedDates = selectedDates)
    )
    val state: StateFlow<DateSelectViewState> = mutableState.asStateFlow()

    /**
     * Cached so that date changes, which pass no prices, can pick the map again. It stays null
     * until the first prices arrive.
     */
    private var lastPrices: PresentationTicketPrices? = null

    init {
        if (trains) {
            loadPrices()
        } else {
            showEmptyPrices()
        }
    }

    private fun loadPrices() {
        // The result arrives in onPricesLoaded or onPricesError.
        addDisposable(
            trainsStationRepository.getDefaultDirections()
                .subscribe(::onPricesLoaded, ::onPricesError)
        )
    }

    private fun showEmptyPrices() {
        updatePrices(
            prices = PresentationTicketPrices(emptyMap(), emptyMap()),
            dates = null
        )
    }

    private fun onPricesLoaded(prices: TicketPrices) {
        updatePrices(
            prices = prices.toPresentationTicketPrices(),
            dates = null
        )
    }

    private fun onPricesError(throwable: Throwable) {
        showEmptyPrices()
    }

    private fun updatePrices(
        prices: PresentationTicketPrices?,
        dates: Pair<Date?, Date?>?
    ) {
        // A null argument keeps the current value. For example, a reset passes (null, null) and no
        // prices, so the cached prices show their backward map; a later pick with a start date
        // switches to the forward map.
        val actualDates = dates ?: mutableState.value.selectedDates
        val actualPrices = prices ?: lastPrices
        val pricesState = if (actualPrices != null) {
            lastPrices = actualPrices
            DateSelectViewState.PricesState.Prices(
                prices = if (actualDates.hasNoStartDate()) {
                    actualPrices.backward
                } else {
                    actualPrices.forward
                }
            )
        } else {
            // Before any prices exist, the prices state is left unchanged.
            mutableState.value.pricesState
        }
        mutableState.update { currentState ->
            currentState.copy(
                selectedDates = actualDates,
                pricesState = pricesState
            )
        }
    }

    private fun TicketPrices.toPresentationTicketPrices(): PresentationTicketPrices {
        val numberFormat = NumberFormat.getInstance(TimeUtil.Locale.getRuLocaleAlias())
        return PresentationTicketPrices(
            backward = backward.mapValues { (_, price) ->
                numberFormat.format((price as Number).toLong())
            },
            forward = forward.mapValues { (_, price) ->
                numberFormat.format((price as Number).toLong())
            }
        )
    }

    companion object {
        private fun Pair<Date?, Date?>.hasNoStartDate(): Boolean {
            return first == null
        }
    }

    /**
     * Takes the trains flag and the intent's dates; the activity receives its implementation by
     * injection.
     */
    interface Factory {
        fun create(
            trains: Boolean,
            selectedDates: Pair<Date?, Date?>
        ): DateSelectViewModel
    }

    fun dispatch(intent: DateSelectIntent) {
        when (intent) {
            is DateSelectIntent.ResetSelectedDates -> {
                updatePrices(
                    prices = null,
                    dates = Pair(
                        null,
                        null
                    )
                )
            }

            is DateSelectIntent.SelectDate -> {
                updatePrices(
                    prices = null,
                    dates = intent.dates
                )
            }
        }
    }
}
