/*
 * Serializable action carrying a terminal result string, plus an optional description and reason
 * code that TerminalStateActionHandler reports.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal data class TerminalStateAction(
    val result: String,
    val description: String? = null,
    val reasonCode: String? = null,
) : BduiAction
