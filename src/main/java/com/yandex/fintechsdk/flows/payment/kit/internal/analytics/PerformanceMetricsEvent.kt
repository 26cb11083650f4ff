/*
 * Defines the performance analytics events, each a fixed name plus string parameters. Every event
 * reports a millisecond duration under duration_ms. The screen events add the screen path under
 * path, and decoding also adds a byte size. The sealed base passes name and params to Event
 * unchanged, so each subclass fully decides its own payload.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal sealed class PerformanceMetricsEvent(
    name: String,
    params: Map<String, String>,
) : Event(name = name, params = params) {

    /**
     * Numbers are interpolated as plain decimal strings, with no unit conversion. For example,
     * 1500 stays "1500".
     */
    internal class ScreenDecodingCompleted(
        durationMs: Long,
        screenPath: String,
        sizeBytes: Long,
    ) : PerformanceMetricsEvent(
        name = "performance_screen_decoding_completed",
        params = mapOf(
            "duration_ms" to "$durationMs",
            "path" to screenPath,
            "size_bytes" to "$sizeBytes",
        ),
    )

    internal class SdkLoadingCompleted(
        durationMs: Long,
        scenario: String,
    ) : PerformanceMetricsEvent(
        name = "performance_sdk_loading_completed",
        params = mapOf(
            "duration_ms" to "$durationMs",
            "scenario" to scenario,
        )
    )

    internal class ScreenRenderingCompleted(
        durationMs: Long,
        screenPath: String,
    ) : PerformanceMetricsEvent(
        name = "performance_screen_rendering_completed",
        params = mapOf(
            "duration_ms" to "$durationMs",
            "path" to screenPath,
        ),
    )

    /**
     * Here the base takes its arguments by position, name first and then params. The total
     * duration shares the duration_ms key with the other events, so only the event name tells a
     * total time from a partial one.
     */
    internal class ScreenFullyLoaded(
        screenPath: String,
        totalDurationMs: Long,
    ) : PerformanceMetricsEvent(
        "performance_screen_fully_loaded",
        mapOf(
            "duration_ms" to "$totalDurationMs",
            "path" to screenPath,
        ),
    )

    internal class FirstInteraction(
        durationMs: Long,
        screenPath: String,
    ) : PerformanceMetricsEvent(
        "performance_first_interaction",
        mapOf(
            "duration_ms" to "$durationMs",
            "path" to screenPath,
        ),
    )

    /**
     * Reuses the path key that the screen events fill with a screen path.
     */
    internal class FirstByteReceived(
        durationMs: Long,
        path: String,
    ) : PerformanceMetricsEvent(
        "performance_first_byte_received",
        mapOf(
            "duration_ms" to "$durationMs",
            "path" to path,
        )
    )

    companion object
}
