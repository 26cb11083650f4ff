/*
 * Serializable caret settings: color expression, pulse duration and the alpha range it cycles
 * through.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CaretViewCustomProps(
    val colorExpression: String,
    val duration: Double,
    val endAlpha: Float,
    val startAlpha: Float,
    val uniqueId: String
)
