package com.yandex.passport.common.ui.progress

/**
 * How ProgressScreen draws its progress. The default is the logo animation at the default size
 * over the theme's background, with the cancel button shown.
 */
data class ProgressProperties(
    val animation: ProgressAnimation,
    val size: ProgressSize,
    val background: ProgressBackground,
    val showCancelButton: Boolean,
) {
    companion object {
        val default = ProgressProperties(
            animation = ProgressAnimation.Default(),
            size = ProgressSize.Default,
            background = ProgressBackground.Default,
            showCancelButton = true,
        )
    }
}
