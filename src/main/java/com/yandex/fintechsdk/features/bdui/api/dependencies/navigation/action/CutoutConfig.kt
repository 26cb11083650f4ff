package com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action

/**
 * Конфигурация для отображения отверстия (cutout) в UI.
 */
class CutoutConfig(
    private val animationDurationMs: Long,
    private val animationType: String?,
    private val cornerRadius: Float,
    private val height: Int,
    private val shadowColor: Int,
    private val shadowOffsetX: Float,
    private val shadowOffsetY: Float,
    private val shadowOpacity: Float,
    private val shadowRadius: Float,
    private val shadowSpread: Float,
    private val viewId: String,
    private val width: Int,
    private val x: Int,
    private val y: Int
)
