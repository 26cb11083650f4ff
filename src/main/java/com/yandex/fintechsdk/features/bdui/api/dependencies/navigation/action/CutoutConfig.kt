package com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action

/**
 * Конфигурация для отображения отверстия (cutout) в UI.
 */
class CutoutConfig(
    val animationDurationMs: Long,
    val animationType: String?,
    val cornerRadius: Float,
    val height: Int,
    val shadowColor: Int,
    val shadowOffsetX: Float,
    val shadowOffsetY: Float,
    val shadowOpacity: Float,
    val shadowRadius: Float,
    val shadowSpread: Float,
    val viewId: String,
    val width: Int,
    val x: Int,
    val y: Int
)
