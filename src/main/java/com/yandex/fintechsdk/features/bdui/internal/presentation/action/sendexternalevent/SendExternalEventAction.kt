package com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * An event the document hands to the host app, with its parameters as strings.
 */
@Serializable
internal data class SendExternalEventAction(
    val eventName: String,
    val params: Map<String, String> = emptyMap(),
) : BduiAction
