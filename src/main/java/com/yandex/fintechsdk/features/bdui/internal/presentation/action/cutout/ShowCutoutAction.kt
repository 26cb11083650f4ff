package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * The hole to cut in the host's overlay: the view it frames, its bounds, corners and shadow, and
 * how it appears. Sizes are in pixels.
 */
@Serializable
internal data class ShowCutoutAction(
    val viewId: String,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val cornerRadius: Float = 0f,
    val shadowColor: Int = 0,
    val shadowOffsetX: Float = 0f,
    val shadowOffsetY: Float = 0f,
    val shadowOpacity: Float = 0f,
    val shadowRadius: Float = 0f,
    val shadowSpread: Float = 0f,
    val animationDurationMs: Long = 0L,
    val animationType: String? = null,
) : BduiAction
