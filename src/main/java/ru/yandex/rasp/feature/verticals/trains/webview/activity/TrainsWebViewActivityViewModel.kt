/*
 * Drives the activity that hosts the trains web view by holding one-off view events in a buffered
 * channel and exposing a single screen state. Creating it with a url at once queues a LoadResource
 * event with an empty map, so the activity receives it even if it starts collecting later.
 * handleIntent runs each intent on viewModelScope. Fragment state updates are mapped onto the
 * activity's smaller state enum, and reload requests become a Reload event. Instances come from
 * the assisted Factory, which supplies the url at runtime.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivityIntent.OnTrainsWebViewFragmentViewStateUpdate
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivityViewEvent.LoadResource
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState

public class TrainsWebViewActivityViewModel @AssistedInject constructor(
    @Assisted url: String,
) : ViewModel() {

    /**
     * Holds up to 10 undelivered events. When it is full, the oldest event is dropped instead of
     * the sender suspending, so a slow collector loses its earliest events first.
     */
    private val eventChannel: Channel<TrainsWebViewActivityViewEvent> =
        Channel(capacity = CHANNEL_BUFFER_SIZE, BufferOverflow.DROP_OLDEST)

    /**
     * With receiveAsFlow each event reaches only one collector, and events sent before collection
     * begins wait in the buffer.
     */
    public val events: Flow<TrainsWebViewActivityViewEvent> = eventChannel.receiveAsFlow()

    private val mutableState: MutableStateFlow<TrainsWebViewActivityViewState> =
        MutableStateFlow(TrainsWebViewActivityViewState())

    public val state: StateFlow<TrainsWebViewActivityViewState> = mutableState.asStateFlow()

    init {
        // This runs before anything can collect events, so the buffer keeps the initial load until
        // the activity subscribes, and trySend cannot fail for lack of space.
        eventChannel.trySend(LoadResource(TrainsWebResource(url, emptyMap<String, String>())))
    }

    /**
     * Each intent gets its own coroutine, which is cancelled together with the view model.
     */
    public fun handleIntent(intent: TrainsWebViewActivityIntent) {
        viewModelScope.launch {
            when (intent) {
                is OnTrainsWebViewFragmentViewStateUpdate -> updateState(intent.state)
                is TrainsWebViewActivityIntent.Reload -> sendReload()
            }
        }
    }

    private fun updateState(state: TrainsWebViewFragmentViewState.CurrentState) {
        // update applies the copy atomically, so only currentState changes and any other fields
        // keep their values.
        mutableState.update { oldValue ->
            oldValue.copy(currentState = mapState(state))
        }
    }

    private suspend fun sendReload() {
        // With DROP_OLDEST the channel never suspends this send; a full buffer discards its oldest
        // event instead.
        eventChannel.send(TrainsWebViewActivityViewEvent.Reload)
    }

    public companion object {

        private const val CHANNEL_BUFFER_SIZE = 10

        /**
         * EMPTY and LOADING both become LOADING, so a fragment that has shown nothing yet leaves
         * the activity in its loading state.
         */
        private fun mapState(
            state: TrainsWebViewFragmentViewState.CurrentState
        ): TrainsWebViewActivityViewState.CurrentState {
            return when (state) {
                TrainsWebViewFragmentViewState.CurrentState.EMPTY,
                TrainsWebViewFragmentViewState.CurrentState.LOADING -> {
                    TrainsWebViewActivityViewState.CurrentState.LOADING
                }
                TrainsWebViewFragmentViewState.CurrentState.CONTENT -> {
                    TrainsWebViewActivityViewState.CurrentState.CONTENT
                }
                TrainsWebViewFragmentViewState.CurrentState.ERROR -> {
                    TrainsWebViewActivityViewState.CurrentState.ERROR
                }
            }
        }

    }

    /**
     * Dagger generates this factory; callers pass the url here instead of injecting it.
     */
    @AssistedFactory
    public interface Factory {
        public fun create(url: String): TrainsWebViewActivityViewModel
    }

}
