package com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * An analytics event the document reports through the SDK's own analytics.
 */
@Serializable
internal data class SendAnalyticsEventAction(
    val name: String,
    val params: Map<String, String> = emptyMap(),
) : BduiAction
