/*
 * Translates progress indicator settings between the public API types and the common UI types,
 * field by field. Animation, size and background each have a pair of exhaustive when conversions,
 * one per direction. The two top-level functions combine these three pairs. The cancel-button flag
 * is named showCancelButton on the common side and isVisible on the API side, and it round-trips
 * through those two names.
 */
package com.yandex.passport.api.mapper

import com.yandex.passport.api.PassportProgressProperties
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.properties.ProgressPropertiesImpl

internal fun ProgressProperties.toPassportProgressProperties(): PassportProgressProperties {
    // The builder is prepared with copyFrom(null) first. Animation, size, background and
    // visibility are then set from this object before the builder produces the impl.
    val builder = ProgressPropertiesImpl.Builder().apply { copyFrom(null) }
    builder.setAnimation(animation.toApiProgressAnimation())
    builder.setSize(size.toApiProgressSize())
    builder.setBackground(background.toApiProgressBackground())
    // The API visibility flag carries showCancelButton; the reverse mapping below reads it back
    // from isVisible.
    builder.setVisible(showCancelButton)
    return builder.toProgressPropertiesImpl()
}

internal fun PassportProgressProperties.toCommonProgressProperties(): ProgressProperties = ProgressProperties(
    animation = animation.toCommonProgressAnimation(),
    size = size.toCommonProgressSize(),
    background = background.toCommonProgressBackground(),
    showCancelButton = isVisible
)

/**
 * Default keeps its visibilityDelay and Lottie keeps its animation resource id. Because the when
 * has no else branch, any new subtype needs a branch here and in the reverse function.
 */
internal fun com.yandex.passport.common.ui.progress.ProgressAnimation.toApiProgressAnimation(): ProgressAnimation {
    return when (this) {
        is com.yandex.passport.common.ui.progress.ProgressAnimation.Default -> ProgressAnimation.Default(visibilityDelay)
        is com.yandex.passport.common.ui.progress.ProgressAnimation.Lottie -> ProgressAnimation.Lottie(lottieAnimationResId)
    }
}

internal fun ProgressAnimation.toCommonProgressAnimation(): com.yandex.passport.common.ui.progress.ProgressAnimation {
    return when (this) {
        is ProgressAnimation.Default -> com.yandex.passport.common.ui.progress.ProgressAnimation.Default(visibilityDelay)
        is ProgressAnimation.Lottie -> com.yandex.passport.common.ui.progress.ProgressAnimation.Lottie(lottieAnimationResId)
    }
}

/**
 * The Default background carries no data, so only Custom passes a resource id across.
 */
internal fun com.yandex.passport.common.ui.progress.ProgressBackground.toApiProgressBackground(): ProgressBackground {
    return when (this) {
        is com.yandex.passport.common.ui.progress.ProgressBackground.Default -> ProgressBackground.Default
        is com.yandex.passport.common.ui.progress.ProgressBackground.Custom -> ProgressBackground.Custom(backgroundResId)
    }
}

internal fun ProgressBackground.toCommonProgressBackground(): com.yandex.passport.common.ui.progress.ProgressBackground {
    return when (this) {
        is ProgressBackground.Default -> com.yandex.passport.common.ui.progress.ProgressBackground.Default
        is ProgressBackground.Custom -> com.yandex.passport.common.ui.progress.ProgressBackground.Custom(backgroundResId)
    }
}

/**
 * Only Custom carries data; its widthPx and heightPx are copied unchanged, so Custom(200, 100)
 * becomes Custom(200, 100) in the other type.
 */
internal fun com.yandex.passport.common.ui.progress.ProgressSize.toApiProgressSize(): ProgressSize {
    return when (this) {
        is com.yandex.passport.common.ui.progress.ProgressSize.Default -> ProgressSize.Default
        is com.yandex.passport.common.ui.progress.ProgressSize.FullSize -> ProgressSize.FullSize
        is com.yandex.passport.common.ui.progress.ProgressSize.WrapContent -> ProgressSize.WrapContent
        is com.yandex.passport.common.ui.progress.ProgressSize.Custom -> ProgressSize.Custom(widthPx, heightPx)
    }
}

internal fun ProgressSize.toCommonProgressSize(): com.yandex.passport.common.ui.progress.ProgressSize {
    return when (this) {
        is ProgressSize.Default -> com.yandex.passport.common.ui.progress.ProgressSize.Default
        is ProgressSize.FullSize -> com.yandex.passport.common.ui.progress.ProgressSize.FullSize
        is ProgressSize.WrapContent -> com.yandex.passport.common.ui.progress.ProgressSize.WrapContent
        is ProgressSize.Custom -> com.yandex.passport.common.ui.progress.ProgressSize.Custom(widthPx, heightPx)
    }
}
