package com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * Asks for a native screen by [screen]; the SDK has none of its own, so [url] (its web form) is
 * opened instead.
 */
@Serializable
internal data class ShowNativeScreenAction(
    val screen: String? = null,
    val url: String? = null,
    val params: Map<String, String>? = null,
) : BduiAction
