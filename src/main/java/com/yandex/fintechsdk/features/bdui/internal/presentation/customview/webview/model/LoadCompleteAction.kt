/*
 * Serializable record holding a URL, a UrlMatch and the DivCustomAction tied to them.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model

import com.yandex.fintechsdk.core.bdui.api.customview.action.DivCustomAction
import kotlinx.serialization.Serializable

@Serializable
internal data class LoadCompleteAction(
    val url: String,
    val match: UrlMatch,
    val action: DivCustomAction,
)
