/*
 * Analytics event reporting config loading time, with the duration sent as a decimal string under
 * "duration_ms".
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal data class ConfigLoadingPerformance(
    val durationMs: Long,
) : Event(
    name = "config_loading_performance",
    params = mapOf(
        "description" to "Время загрузки конфига",
        "duration_ms" to durationMs.toString(),
    ),
)
