/*
 * Carries the URL that OpenDeeplinkActionHandler passes to DeeplinkExecutor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenDeeplinkAction(
    val url: String,
) : BduiAction
