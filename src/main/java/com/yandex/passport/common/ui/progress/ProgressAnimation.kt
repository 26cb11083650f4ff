/*
 * A parcelable choice of what a progress screen animates: the default spinner, or a Lottie
 * animation given by resource id.
 */
package com.yandex.passport.common.ui.progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProgressAnimation : Parcelable {

    /**
     * The spinner, shown only after visibilityDelay milliseconds.
     */
    @Parcelize
    data class Default(val visibilityDelay: Long = 0) : ProgressAnimation

    @Parcelize
    data class Lottie(val lottieAnimationResId: Int) : ProgressAnimation
}
