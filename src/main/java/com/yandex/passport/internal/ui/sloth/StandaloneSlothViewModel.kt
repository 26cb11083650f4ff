/*
 * Builds a sloth session from the given params and relays its output: session messages go to
 * requests, session events go to results, and ready and perf-metric UI events become timing
 * events. startTimings restarts the tracker, and flushTimings hands it to a reporter and clears
 * it.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.ui.bouncer.toPerfMetricName
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class StandaloneSlothViewModel : ViewModel(), CoroutineScope {

    /**
     * Assigned by bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var session: SlothSession

    private val timeTracker = TimeTracker()

    /**
     * With replay = 1 the latest item is kept, so a collector that subscribes after an emit still
     * receives it; results below behaves the same way.
     */
    val requests = MutableSharedFlow<SlothExternalRequest>(replay = 1)

    val results = MutableSharedFlow<SlothResult>(replay = 1)

    suspend fun bind(
        params: SlothParams,
    ): UiInteractor {
        val processComponent = DaggerWrapper.getPassportProcessGlobalComponent()

        session = DaggerSlothSessionComponent.builder()
            .params(params)
            .performConfiguration(processComponent.slothStandalonePerformConfiguration.configuration())
            .dependencies(processComponent.slothDependenciesFactory.create())
            .build()
            .session

        // The session and its collectors run in the caller's coroutine context.
        val context = currentCoroutineContext()
        session.launch(context)
        // Each collector is launched as a child of the caller's Job, so cancelling the caller's
        // coroutine stops these collectors too.
        CoroutineScope(context).launch {
            session.messages.collect { request ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth commandRequest: $request")
                }
                requests.emit(request)
            }
        }
        CoroutineScope(context).launch {
            session.events.collect { result ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth result: $result")
                }
                results.emit(result)
            }
        }
        // Only Ready and SendPerfMetric events are recorded; the perf metric is named through
        // toPerfMetricName.
        CoroutineScope(context).launch {
            session.uiInteractor.events.collect { event ->
                if (event is SlothEvent.Ready) {
                    timeTracker.addEvent("native.show_webview")
                }
                if (event is SlothEvent.SendPerfMetric) {
                    timeTracker.addEvent(event.event.toPerfMetricName())
                }
            }
        }
        return session.uiInteractor
    }

    fun flushTimings(reporter: (TimeTracker) -> Unit) {
        // The reporter is called only when at least one event was recorded, but the tracker is
        // reset in every case, so an empty window is dropped.
        if (timeTracker.hasEvents()) {
            reporter(timeTracker)
        }
        timeTracker.reset()
    }

    fun startTimings() {
        timeTracker.restart()
    }

    /**
     * Tied to viewModelScope, so coroutines launched on this object are cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
