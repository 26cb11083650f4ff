/*
 * Publishes the sloth flow's URLs, events, external requests and results on four separate shared
 * flows, and reports each one through SlothReporter before emitting it. Each public Flow is a
 * read-only view, so only this class can emit. Reporting runs first, so a report is made even if
 * the emit then suspends. Every flow replays its latest value to new collectors.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SlothEventSender(
    private val reporter: SlothReporter
) {
    /**
     * With replay = 1 a collector that subscribes late still receives the most recent value, and a
     * later emit replaces that value.
     */
    private val mutableUrlFlow = MutableSharedFlow<CommonUrl>(replay = 1)

    private val mutableEventFlow = MutableSharedFlow<SlothEvent>(replay = 1)

    private val mutableExternalRequestFlow = MutableSharedFlow<SlothExternalRequest>(replay = 1)

    private val mutableResultFlow = MutableSharedFlow<SlothResult>(replay = 1)

    /**
     * Exposed as Flow rather than MutableSharedFlow, so callers can collect but not emit.
     */
    val eventFlow: Flow<SlothEvent>
        get() = mutableEventFlow

    val externalRequestFlow: Flow<SlothExternalRequest>
        get() = mutableExternalRequestFlow

    val resultFlow: Flow<SlothResult>
        get() = mutableResultFlow

    val urlFlow: Flow<CommonUrl>
        get() = mutableUrlFlow

    /**
     * GetEbsState is the only request that is not reported; all other requests are reported as
     * their toString text.
     */
    private fun shouldLogRequest(request: SlothExternalRequest): Boolean = when (request) {
        is SlothExternalRequest.GetEbsState -> false
        else -> true
    }

    /**
     * Reports nothing when describe returns null, as it does for SendPerfMetric.
     */
    private fun logDebugEvent(slothEvent: SlothEvent) =
        SlothEvent.ShowDebugUi.describe(slothEvent)?.let(::reportEvent)

    private fun logRequest(request: SlothExternalRequest) {
        reportEvent(request.toString())
    }

    private fun logResult(result: SlothResult) {
        reportEvent(result.describe())
    }

    private fun reportEvent(data: String) {
        reporter.report(SlothMetricaEvent.EventSender(data))
    }

    /**
     * Reports a NavigateUrl metric instead of an EventSender one, then publishes the URL.
     */
    suspend fun navigateTo(url: CommonUrl) {
        reporter.report(SlothMetricaEvent.NavigateUrl(url))
        mutableUrlFlow.emit(url)
    }

    suspend fun emitEvent(slothEvent: SlothEvent) {
        logDebugEvent(slothEvent)
        mutableEventFlow.emit(slothEvent)
    }

    /**
     * The request is emitted whether or not it was reported.
     */
    suspend fun emitExternalRequest(request: SlothExternalRequest) {
        if (shouldLogRequest(request)) logRequest(request)
        mutableExternalRequestFlow.emit(request)
    }

    suspend fun emitResult(result: SlothResult) {
        logResult(result)
        mutableResultFlow.emit(result)
    }
}
