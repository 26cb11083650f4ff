/*
 * Holds a state name and state key as a kotlinx-serializable pair of strings.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SendToBackendConfig(val stateName: String, val stateKey: String)
