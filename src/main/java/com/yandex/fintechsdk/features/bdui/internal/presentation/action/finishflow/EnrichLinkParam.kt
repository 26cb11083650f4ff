/*
 * Serializable pairing of a URL parameter name with the variable whose value fills it.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow

import kotlinx.serialization.Serializable

@Serializable
internal data class EnrichLinkParam(
    val urlParameterName: String,
    val variableName: String,
)
