package com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Runs the div action [url] (with [payload]) on the host's widget [widgetId].
 */
@Serializable
internal data class ExecuteOnWidgetDivAction(
    val logId: String,
    val url: String,
    val widgetId: String,
    val payload: JsonObject? = null,
    @Contextual val onFail: NestedAction? = null,
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onWidgetNotFound: NestedAction? = null,
) : BduiAction
