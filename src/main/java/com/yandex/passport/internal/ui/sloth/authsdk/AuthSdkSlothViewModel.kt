/*
 * Builds a sloth session from the given params through the process-wide DI component, starts it,
 * and relays its outputs into shared flows that the UI reads. Messages become command requests,
 * events become results, and UI ready or perf events become named entries in the time tracker.
 * bind must run before anything else touches session, which is lateinit. The tracker is written by
 * the UI-event collector and read and cleared by report and resetTimeTracker.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.ui.bouncer.toMetricName
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothMessenger
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class AuthSdkSlothViewModel : ViewModel(), CoroutineScope {
    private lateinit var session: SlothSession

    private val timeTracker = TimeTracker()

    /**
     * With replay = 1, a collector that subscribes after bind still receives the latest request.
     */
    private val commandRequests = MutableSharedFlow<SlothExternalRequest>(replay = 1)

    /**
     * Also replays one value, so a late subscriber still gets the most recent result.
     */
    val results = MutableSharedFlow<SlothResult>(replay = 1)

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    // Session and its collectors run in the caller's coroutine context, not in the view model scope.
    suspend fun bind(params: SlothParams): SlothMessenger {
        val commonDi = DaggerWrapper.getPassportProcessGlobalComponent()

        session = DaggerSlothSessionComponent.builder()
            .params(params)
            .performConfiguration(commonDi.slothStandalonePerformConfiguration.create())
            .dependencies(commonDi.slothDependenciesFactory.create())
            .build()
            .session

        session.launch(currentCoroutineContext())

        // Each collector is launched as a child of the caller's job, so bind returns at once while
        // collection continues until that job is cancelled.
        CoroutineScope(currentCoroutineContext()).launch {
            session.messages.collect {
                if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                commandRequests.emit(it)
            }
        }
        CoroutineScope(currentCoroutineContext()).launch {
            session.events.collect {
                if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "New sloth result: $it")
                results.emit(it)
            }
        }
        CoroutineScope(currentCoroutineContext()).launch {
            session.uiInteractor.events.collect { slothEvent ->
                when (slothEvent) {
                    is SlothEvent.Ready -> {
                        // Records when the web view reports it is ready, as a fixed-name timing
                        // event.
                        timeTracker.addEvent("native.show_webview")
                    }
                    is SlothEvent.SendPerfMetric -> {
                        timeTracker.addEvent(slothEvent.event.toMetricName())
                    }
                }
            }
        }

        // The caller gets the UI interactor as its messenger for talking to the session.
        return session.uiInteractor
    }

    fun report(reporter: TimeTracker.() -> Unit) {
        // The reporter runs only if something was recorded, but the reset happens either way, so
        // each report covers only the events since the previous call.
        if (timeTracker.hasEvents()) reporter(timeTracker)
        timeTracker.reset()
    }

    fun getCommandRequests() = commandRequests

    fun resetTimeTracker() = timeTracker.restart()
}
