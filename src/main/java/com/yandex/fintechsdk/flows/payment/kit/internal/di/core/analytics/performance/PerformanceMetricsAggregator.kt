/*
 * Turns network, rendering, first-interaction and SDK-loading callbacks into analytics events,
 * forwarding network and rendering callbacks and deriving combined timings. Per-path ScreenState
 * entries in a concurrent map collect flags from request and rendering callbacks until
 * reportScreenFullyLoaded can send one ScreenFullyLoaded event. The first interaction after a
 * render yields a duration and drops the entry. A separate atomic slot times one SDK loading run.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.performance.FirstInteractionEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.SdkLoadingFinishedListener
import com.yandex.fintechsdk.core.network.impl.api.performance.CoreNetworkEventsListener
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.NetworkReportingEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.PerformanceMetricsEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Aggregates performance metrics from network and rendering events, and reports combined screen load times.
 * Screen is considered fully loaded when we get requestSuccess, screenDecodingCompleted, and
 * screenRenderingCompleted events.
 */
public class PerformanceMetricsAggregator(
    private val analytics: Analytics,
) : CoreNetworkEventsListener,
    RenderingEventsListener,
    FirstInteractionEventsListener,
    SdkLoadingFinishedListener {
    /**
     * Stores SDK loading progress by scenario.
     *
     * @property scenario Identifier of the scenario.
     * @property startTimeNanos Timestamp in nanoseconds when SDK loading started.
     */
    private data class SdkLoadingState(
        val scenario: String,
        val startTimeNanos: Long,
    )

    /**
     * Stores the loading progress of a single screen.
     */
    private class ScreenState {
        var startTimestamp: Long? = null
        var requestSucceeded: Boolean = false
        var decoded: Boolean = false
        var rendered: Boolean = false
        /**
         * Time of the latest onRendered; it is the end point of both the fully-loaded and the
         * first-interaction durations.
         */
        var renderedTimestamp: Long? = null
        var requestStarted: Boolean = false
        /**
         * Set once ScreenFullyLoaded is sent, so later render or decode events for the path don't
         * report again.
         */
        var reported: Boolean = false
        var interacted: Boolean = false
    }

    /**
     * Keyed by path, so network and rendering events only combine when the request path and
     * screenPath are the same string.
     */
    private val screenStates = ConcurrentHashMap<String, ScreenState>()
    private val sdkLoadingState = AtomicReference<SdkLoadingState?>(null)

    /**
     * Starts tracking the SDK loading process for a given scenario.
     *
     * @param scenario Identifier of the scenario.
     */
    public fun startSdkLoading(scenario: String) {
        sdkLoadingState.set(SdkLoadingState(scenario, System.nanoTime()))
    }

    override fun onLoadingFinished() {
        // getAndSet(null) reports once per start; a later start overwrites an unfinished one, and
        // a finish with no pending start returns silently.
        val state = sdkLoadingState.getAndSet(null) ?: return
        // Example: a start at 2_000_000_000 ns and a finish at 2_750_000_000 ns give 750 ms;
        // toMillis truncates fractions.
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - state.startTimeNanos)
        analytics.reportEvent(
            PerformanceMetricsEvent.SdkLoadingCompleted(durationMs, state.scenario),
        )
    }

    override fun onRequestStarted(
        method: String,
        path: String,
        timeoutMillis: Long,
    ) {
        analytics.reportEvent(NetworkReportingEvent.PerformRequest(method, path, timeoutMillis))
        // A repeat request on an existing path only moves startTimestamp and sets requestStarted;
        // the other flags keep their values.
        screenStates.compute(path) { _, state ->
            (state ?: ScreenState()).apply {
                startTimestamp = System.nanoTime()
                requestStarted = true
            }
        }
    }

    override fun onRequestSuccess(
        durationMs: Long,
        method: String,
        path: String,
        sizeBytes: Long,
        timeoutMillis: Long,
    ) {
        // With computeIfPresent, a success for a path with no entry, such as after a network error
        // removed it, marks nothing.
        screenStates.computeIfPresent(path) { _, state -> state.apply { requestSucceeded = true } }
        analytics.reportEvent(
            NetworkReportingEvent.PerformRequestSuccess(durationMs, method, path, sizeBytes, timeoutMillis),
        )
        reportScreenFullyLoaded(path)
    }

    override fun onNetworkError(
        errorDescription: String,
        method: String,
        path: String,
        timeoutMillis: Long,
        statusCode: Int?,
    ) {
        // Discards the path's progress, so no fully-loaded event follows until a new request
        // starts.
        screenStates.remove(path)
        analytics.reportEvent(
            NetworkReportingEvent.NetworkError(
                errorDescription,
                method,
                path,
                timeoutMillis,
                statusCode,
            ),
        )
    }

    override fun onRendered(
        durationMs: Long,
        screenPath: String,
    ) {
        // Creates the entry if it is missing, so a render can precede the request; each render
        // overwrites renderedTimestamp.
        screenStates.compute(screenPath) { _, state ->
            (state ?: ScreenState()).apply {
                rendered = true
                renderedTimestamp = System.nanoTime()
            }
        }
        analytics.reportEvent(
            PerformanceMetricsEvent.ScreenRenderingCompleted(durationMs, screenPath),
        )
        reportScreenFullyLoaded(screenPath)
    }

    override fun onRenderedWithSize(
        durationMs: Long,
        screenPath: String,
        sizeBytes: Long,
    ) {
        screenStates.computeIfPresent(screenPath) { _, state -> state.apply { decoded = true } }

        analytics.reportEvent(
            PerformanceMetricsEvent.ScreenDecodingCompleted(durationMs, screenPath, sizeBytes),
        )
        reportScreenFullyLoaded(screenPath)
    }

    override fun onFirstByteReceived(
        durationMs: Long,
        path: String,
    ) {
        analytics.reportEvent(PerformanceMetricsEvent.FirstByteReceived(durationMs, path))
    }

    override fun onFirstInteraction(screenPath: String) {
        var firstInteractionDurationMs: Long? = null
        // The check and the removal run inside computeIfPresent, so concurrent calls for one path
        // report at most once.
        screenStates.computeIfPresent(screenPath) { _, state ->
            if (state.interacted) return@computeIfPresent state
            firstInteractionDurationMs =
                TimeUnit.NANOSECONDS.toMillis(
                    System.nanoTime() - (state.renderedTimestamp ?: return@computeIfPresent state),
                )
            state.interacted = true
            // The screen stops being tracked after its first interaction.
            null
        }
        firstInteractionDurationMs?.let { duration ->
            analytics.reportEvent(
                PerformanceMetricsEvent.FirstInteraction(duration, screenPath),
            )
        }
    }

    private fun reportScreenFullyLoaded(key: String) {
        var fullyLoadedDurationMs: Long? = null
        screenStates.computeIfPresent(key) { _, state ->
            if (!state.reported && state.requestStarted) {
                val start = state.startTimestamp ?: return@computeIfPresent state
                val end = state.renderedTimestamp ?: return@computeIfPresent state
                // The duration runs from request start to render time even when decoding or
                // success arrives later. Example: a start at 1_000_000_000 ns and a render at
                // 1_350_000_000 ns give 350 ms.
                if (state.requestSucceeded && state.decoded && state.rendered) {
                    fullyLoadedDurationMs = TimeUnit.NANOSECONDS.toMillis(end - start)
                    state.reported = true
                }
            }
            state
        }
        fullyLoadedDurationMs?.let { duration ->
            analytics.reportEvent(
                PerformanceMetricsEvent.ScreenFullyLoaded(key, duration),
            )
        }
    }
}
