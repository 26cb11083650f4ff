/*
 * Analytics events for loading feature flags, one per stage: start, success and failure. Each
 * event carries a description plus stage params, and every value is turned into a string.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event
import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig

internal sealed class FeatureFlagLoadingEvent(
    eventName: String,
    description: String = "Получение фичефлагов",
    params: Map<String, Any> = emptyMap(),
) : Event(
    eventName,
    mapOf(DESCRIPTION_KEY to description) + params.mapValues { (_, value) -> value.toString() },
) {
    class Start : FeatureFlagLoadingEvent("get_feature_flags")

    // Flags are joined as "key - value" pairs separated by ", ", e.g. "a - true, b - false".
    class Success(config: PaymentKitConfig) : FeatureFlagLoadingEvent(
        "get_feature_flags_success",
        params = mapOf(
            STATUS_KEY to config.status,
            EXPS_KEY to config.expBoxes,
            FEATURE_FLAGS to config.flags.map { (k, v) -> "$k - $v" }.joinToString(),
        ),
    )

    class Failure(reason: Throwable?) : FeatureFlagLoadingEvent(
        "get_feature_flags_failure",
        reason.toString(),
    )

    private companion object {
        const val DESCRIPTION_KEY = "description"
        const val STATUS_KEY = "status"
        const val EXPS_KEY = "exp_boxes"
        const val FEATURE_FLAGS = "feature_flags"
    }
}
