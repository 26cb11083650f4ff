package com.yandex.passport.common.ui.progress

import androidx.annotation.RawRes

sealed interface ProgressAnimation {
    /**
     * The logo animation, then the plain spinner; nothing is shown until visibilityDelay
     * milliseconds have passed.
     */
    data class Default(val visibilityDelay: Long = 0) : ProgressAnimation

    data class Lottie(@RawRes val lottieAnimationResId: Int) : ProgressAnimation
}
