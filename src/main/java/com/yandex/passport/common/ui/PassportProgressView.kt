/*
 * Builds a progress indicator inside a ViewBuilder, using either a spinner-based progress bar or a
 * Lottie animation depending on the configured progress animation type.
 */
package com.yandex.passport.common.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.common.ui.view.commonAnimationProgressBar
import com.yandex.passport.common.ui.view.commonSpinner
import com.yandex.passport.common.ui.view.lottieProgressBar
import com.yandex.passport.internal.properties.ProgressPropertiesImpl

internal fun ViewBuilder.passportProgressView(
    context: Context,
    progressProperties: ProgressPropertiesImpl = ProgressPropertiesImpl(),
    whiteLabel: Boolean,
    viewAlpha: Float,
    useWhite: Boolean = false
): View {
    // The branch is chosen by the runtime type of the configured animation, and whatever view that
    // branch builds is returned.
    return when (val animation = progressProperties.animation) {
        is ProgressAnimation.Default -> {
            commonAnimationProgressBar(
                context,
                whiteLabel,
                commonSpinner {
                    // Because useWhite defaults to false, the spinner uses the primary text color
                    // unless the caller asks for white.
                    colorResource = if (useWhite) R.color.passport_white else R.color.passport_roundabout_text_primary
                },
                viewAlpha,
                (progressProperties.animation as ProgressAnimation.Default).visibilityDelay
            )
        }
        is ProgressAnimation.Lottie -> {
            lottieProgressBar {
                visibility = View.VISIBLE
                // The Lottie animation loops indefinitely and is made visible right away, since
                // this branch applies no visibility delay.
                repeatCount = ValueAnimator.INFINITE
                alpha = viewAlpha
                setAnimation((progressProperties.animation as ProgressAnimation.Lottie).lottieAnimationResId)
            }
        }
    }
}
