package com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * Represents a BDUI action to open a web browser with a given URL.
 *
 * @property params optional parameters of the action.
 * @property url URL to load in the browser
 */
@Serializable
internal data class OpenBrowserAction(val params: Map<String, String>? = null, val url: String) : BduiAction
