/*
 * Holds the form and results state for a train trip search screen and turns user intents into
 * state changes and one-off events. handleIntent starts a coroutine for each intent and routes it
 * to date changes, search, reload or deeplink handling. A collector started in init copies station
 * selections from the repository into the form. A search checks both stations and the network,
 * marks results as loading, fetches a results URL through the use case and sends it as an event;
 * after that, reports from the web view drive webViewState. Every read of state goes through
 * normalizeDates, and analytics events mark selection updates, search attempts, successes and
 * failures.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.usecases.FetchTrainsSerpUrlUseCase
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.DeeplinkTrainsStation
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.ErrorReason
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.SearchFormState
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchIntent
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchViewEvent
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchViewState
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.WebViewState
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState
import ru.yandex.rasp.util.NetworkAvailabilityManager
import ru.yandex.rasp.util.TimeUtil

class TrainTripSearchViewModel(
    private val repository: TrainsStationRepository,
    private val fetchSerpUrlUseCase: FetchTrainsSerpUrlUseCase,
    private val networkAvailabilityManager: NetworkAvailabilityManager,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * One-off events for the screen. With DROP_OLDEST, send never suspends and trySend always
     * succeeds; an eleventh unconsumed event pushes out the oldest one.
     */
    private val eventChannel = Channel<TrainsTripSearchViewEvent>(
        capacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = eventChannel.receiveAsFlow()

    /**
     * Stores dates exactly as they were set. Consumers read them through viewState or state, which
     * truncate them to the start of their day.
     */
    private val stateFlow = MutableStateFlow(TrainsTripSearchViewState())
    val viewState = stateFlow.map { it.normalizeDates() }

    /**
     * Snapshot read used by every internal check, so comparisons here always see normalized dates.
     */
    val state: TrainsTripSearchViewState
        get() = stateFlow.value.normalizeDates()

    init {
        // Starts collecting in the constructor, so selection changes reach the form even before
        // the screen sends any intent.
        observeSelectedTrainsStations()
    }

    fun handleIntent(intent: TrainsTripSearchIntent) {
        // Each intent runs in its own coroutine, so a suspending branch such as a reload sending
        // an event does not block later intents.
        viewModelScope.launch {
            when (intent) {
                is TrainsTripSearchIntent.ChangeDates -> {
                    changeDates(intent)
                }

                is TrainsTripSearchIntent.Search -> search()

                is TrainsTripSearchIntent.SwapDirections -> repository.clearHistory()

                is TrainsTripSearchIntent.OnSearchDeeplink -> {
                    // A deeplink date that is null keeps the form's current date for that leg.
                    // Only the dates given are replaced.
                    stateFlow.update { state ->
                        val initialDates = state.searchFormState.dates
                        state.copy(
                            searchFormState = state.searchFormState.copy(
                                dates = Pair(
                                    intent.forwardDate ?: initialDates.first,
                                    intent.backwardDate ?: initialDates.second
                                )
                            )
                        )
                    }

                    // Saving runs on the IO dispatcher in a child coroutine, so the intent
                    // coroutine does not wait for the Rx completion. Either station may be null
                    // when the deeplink lacks it.
                    viewModelScope.launch(Dispatchers.IO) {
                        repository.saveDirections(
                            intent.stationFrom?.let { deeplinkStation(it) },
                            intent.stationTo?.let { deeplinkStation(it) }
                        ).await()
                    }
                }

                is TrainsTripSearchIntent.OnTrainsWebViewFragmentViewStateUpdate -> stateFlow.update {
                    // The form stays visible unless isInOrderFlow is exactly true. Null and false
                    // both keep it shown.
                    it.copy(
                        searchFormState = it.searchFormState.copy(isVisible = intent.isInOrderFlow != true),
                        webViewState = webViewState(intent.state)
                    )
                }

                is TrainsTripSearchIntent.OnBottomSheetToggled -> {
                    // Collapse is requested only when the form is showing and the sheet has just
                    // opened. Closing the sheet or a hidden form sends nothing.
                    if (state.searchFormState.isVisible && intent.isOpened) eventChannel.trySend(TrainsTripSearchViewEvent.CollapseSearchForm)
                }

                is TrainsTripSearchIntent.Reload -> handleReload(intent.reason)
            }
        }
    }

    private fun observeSelectedTrainsStations() {
        viewModelScope.launch {
            // The Rx stream is subscribed on IO through flowOn, while the collect block runs in
            // viewModelScope, where the state is written.
            repository.observeSelection()
                .asFlow()
                .flowOn(Dispatchers.IO)
                .collect { newDirections ->
                    logSearchResultsUpdate(
                        state = state,
                        dates = state.searchFormState.dates,
                        directions = newDirections
                    )
                    // Rebuilt from the current normalized snapshot. applySelectedDirections hands
                    // back the same instance when the form is unchanged.
                    stateFlow.value = state.applySelectedDirections(newDirections)
                }
        }
    }

    /**
     * Builds attributes shared by all search analytics events. A missing station or point key
     * becomes "unknown".
     */
    private fun buildAnalyticsParams(
        dates: Pair<Date?, Date?>,
        directions: TrainsStationDirections?
    ): Map<String, String> {
        val type = dates.dateType
        return mutableMapOf(
            "type" to type,
            "from_point_key" to (directions?.from?.pointKey ?: "unknown"),
            "to_point_key" to (directions?.to?.pointKey ?: "unknown")
        )
            .apply {
                // Only "date" searches carry explicit dates. A one-way trip on a day after
                // tomorrow gives type=date plus one date key, and a round trip also adds
                // date_forward and date_backward.
                if (type == "date") {
                    val forwardDate =
                        TimeUtil.formatDateWithPattern(dates.first, "dd-MM-yyyy")
                            ?: "unknown"
                    put("date", forwardDate)
                    if (dates.second != null) {
                        put("date_forward", forwardDate)
                        put(
                            "date_backward",
                            TimeUtil.formatDateWithPattern(dates.second, "dd-MM-yyyy")
                                ?: "unknown"
                        )
                    }
                }
            }
    }

    private fun TrainsStationDirections.areBothDirectionsFilled() =
        this.from != null && this.to != null

    private fun TrainsTripSearchViewState.applySelectedDirections(
        selectedDirections: TrainsStationDirections
    ): TrainsTripSearchViewState {
        val newForm = searchFormState.withDirections(selectedDirections)
        // A new selection clears webViewState to Empty, so results for the old stations are not
        // shown under the new form.
        return if (newForm == searchFormState) this
        else copy(
            searchFormState = newForm,
            webViewState = WebViewState.Empty,
        )
    }

    private fun SearchFormState.withDirections(newDirections: TrainsStationDirections) =
        copy(
            stationFromName = newDirections.from?.name,
            stationToName = newDirections.to?.name,
            selectedDirections = newDirections
        )

    /**
     * A web view failure is retried by reloading the page through an event. A failure to get the
     * URL is retried by running the whole search again.
     */
    private suspend fun handleReload(reason: ErrorReason) {
        when (reason) {
            ErrorReason.WEB_VIEW -> eventChannel.send(TrainsTripSearchViewEvent.ReloadWebView)
            ErrorReason.SERP_URL -> search()
        }
    }

    private fun logSearchResultsUpdate(
        state: TrainsTripSearchViewState,
        dates: Pair<Date?, Date?>,
        directions: TrainsStationDirections?
    ) {
        // The caller passes dates from the same state it passes here, so in practice only a change
        // of directions triggers the update event.
        val currentDates = state.searchFormState.dates
        val currentDirections = state.searchFormState.selectedDirections

        // A null argument falls back to the current directions, which means "no change in
        // directions".
        val directionsResult = directions ?: currentDirections

        if (directionsResult != currentDirections || dates != currentDates) {
            analytics.trackEvent(
                "trains_search.results.update",
                buildAnalyticsParams(dates, directionsResult)
            )
        }
    }

    /**
     * Reads the normalized snapshot, so the URL request and analytics get dates truncated to the
     * start of their day.
     */
    private fun search() {
        val formState = state.searchFormState
        if (!formState.selectedDirections.areBothDirectionsFilled()) {
            // Each flag is true only for the field that is missing, so the screen can mark one or
            // both station fields.
            eventChannel.trySend(
                TrainsTripSearchViewEvent.IndicateEmptyDirections(
                    indicateFromField = formState.selectedDirections.from == null,
                    indicateToField = formState.selectedDirections.to == null
                )
            )
        } else {
            val isNetworkAvailable = networkAvailabilityManager.isNetworkAvailable()
            if (isNetworkAvailable) {
                stateFlow.update {
                    // Loading is set before the fetch starts, so the screen shows progress at
                    // once. The fetch itself runs in a separate coroutine.
                    it.copy(webViewState = WebViewState.LoadingSerpUrl)
                }
                updateSearchResultUrl(formState.selectedDirections, formState.dates)
            } else {
                stateFlow.update {
                    // Being offline gives the same SERP_URL error as a failed fetch, so Reload
                    // with that reason calls search again.
                    it.copy(webViewState = WebViewState.Error(ErrorReason.SERP_URL))
                }
            }
        }
    }

    private fun changeDates(intent: TrainsTripSearchIntent.ChangeDates) {
        // Checked against normalized dates, so a new date on the same day as the stored one leaves
        // the results untouched. Any real change clears them to Empty.
        if (intent.dates == state.searchFormState.dates) return
        stateFlow.update {
            it.copy(
                searchFormState = it.searchFormState.copy(dates = intent.dates),
                webViewState = WebViewState.Empty,
            )
        }
    }

    private fun updateSearchResultUrl(
        selectedDirections: TrainsStationDirections,
        dates: Pair<Date?, Date?>
    ) {
        // The attempt is logged before the request, so every result or error event has a matching
        // attempt event.
        viewModelScope.launch {
            logSearchResults(dates, selectedDirections)
            // fetchSerpUrl returns a Result. On success, state stays LoadingSerpUrl and the URL
            // goes out as an event; the web view's state reports move it on from there.
            fetchSerpUrlUseCase.fetchSerpUrl(selectedDirections, dates)
                .onFailure { t ->
                    analytics.trackError("trains_search.results.error", t)
                    stateFlow.update {
                        it.copy(webViewState = WebViewState.Error(ErrorReason.SERP_URL))
                    }
                }.onSuccess {
                    logSearchSuccess(dates, selectedDirections)
                    eventChannel.send(TrainsTripSearchViewEvent.SerpUrlUpdated(it, true))
                }
        }
    }

    private fun logSearchResults(
        dates: Pair<Date?, Date?>,
        directions: TrainsStationDirections?
    ) {
        analytics.trackEvent(
            name = "trains_search.results",
            attributes = buildAnalyticsParams(dates, directions)
        )
    }

    private fun logSearchSuccess(
        dates: Pair<Date?, Date?>,
        directions: TrainsStationDirections?
    ) {
        analytics.trackEvent(
            name = "trains_search.results.success",
            attributes = buildAnalyticsParams(dates, directions)
        )
    }

    companion object {
        /**
         * Gives "today" or "tomorrow" only for a one-way trip whose date equals the start of that
         * day. Any other date, and every round trip, gives "date".
         */
        private val Pair<Date?, Date?>.dateType
            get(): String = if (second == null) {
                // Compared by Date equality, so this relies on dates already truncated to the
                // start of the day.
                when (first) {
                    TimeUtil.Locale.getStartOfToday() -> "today"
                    TimeUtil.Locale.getStartOfTomorrow() -> "tomorrow"
                    else -> "date"
                }
            } else {
                "date"
            }

        /**
         * Fills the first two constructor arguments with the slug and tags the station with
         * "deeplink".
         */
        private fun deeplinkStation(station: DeeplinkTrainsStation) = TrainsStation(
            station.slug,
            station.slug,
            TrainsStation.Type.STATION,
            station.title,
            null,
            "deeplink",
            null
        )

        /**
         * ERROR maps to the WEB_VIEW reason, so retrying it reloads the page instead of fetching a
         * new URL. LOADING reuses the LoadingSerpUrl state.
         */
        private fun webViewState(state: TrainsWebViewFragmentViewState.CurrentState): WebViewState =
            when (state) {
                TrainsWebViewFragmentViewState.CurrentState.EMPTY -> WebViewState.Empty
                TrainsWebViewFragmentViewState.CurrentState.CONTENT -> WebViewState.LoadedWebPage
                TrainsWebViewFragmentViewState.CurrentState.LOADING -> WebViewState.LoadingSerpUrl
                TrainsWebViewFragmentViewState.CurrentState.ERROR -> WebViewState.Error(ErrorReason.WEB_VIEW)
            }

        // Truncates both search dates to the start of their day.
        private fun TrainsTripSearchViewState.normalizeDates(): TrainsTripSearchViewState {
            // A null date stays null, so a one-way trip keeps an empty return date.
            val form = searchFormState
            return copy(
                searchFormState = form.copy(
                    dates = Pair(
                        form.dates.first?.let(TimeUtil.Locale::getStartOfDay),
                        form.dates.second?.let(TimeUtil.Locale::getStartOfDay)
                    )
                )
            )
        }
    }

    interface Factory {

        fun create(): TrainTripSearchViewModel
    }
}
