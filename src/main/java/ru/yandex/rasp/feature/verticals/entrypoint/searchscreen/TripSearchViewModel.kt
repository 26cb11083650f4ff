/*
 * Keeps the screen's selected vertical in a read-only state flow that is fed from the shared
 * search parameters. On creation it starts collecting those parameters in viewModelScope. Each
 * distinct vertical is sent to analytics and then merged into the current state through
 * withVertical. Selector intents are turned into an update action and passed to the update use
 * case. The state itself changes only through the observed stream, never directly from an intent.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.extensions.toUpdateVerticalAction
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.extensions.withVertical

class TripSearchViewModel(
    private val observeSearchParamsUseCase: ObserveSearchParamsUseCase,
    private val updateSearchInputUseCase: UpdateSearchInputUseCase,
    private val analytics: Analytics
) : ViewModel() {

    private val mutableState = MutableStateFlow(TripSearchViewState())

    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            observeSearchParams()
        }
    }

    private suspend fun observeSearchParams() {
        // Only actual changes of vertical get through, so a repeated emission with the same
        // vertical neither logs a second event nor touches the state. collectLatest cancels an
        // unfinished handler when a newer vertical arrives.
        observeSearchParamsUseCase()
            .map { it.vertical }
            .distinctUntilChanged()
            .collectLatest { vertical ->
                trackVerticalSelection(vertical)
                mutableState.update { vertical.withVertical(mutableState.value) }
            }
    }

    private fun trackVerticalSelection(vertical: Vertical) {
        analytics.trackEvent(
            name = "search.vertical.select",
            attributes = mapOf("vertical" to vertical.identifier)
        )
    }

    /**
     * Returns the Job launched in viewModelScope, so the update is cancelled if the view model is
     * cleared first.
     */
    fun handleIntent(intent: TripSearchIntent) = viewModelScope.launch {
        when (intent) {
            is TripSearchIntent.Selector -> {
                val action = intent.toUpdateVerticalAction()
                updateSearchInputUseCase.updateSearchInput(action)
            }
        }
    }

    interface Factory {

        fun create(): TripSearchViewModel
    }
}
