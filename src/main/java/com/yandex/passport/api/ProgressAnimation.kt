/*
 * Parcelable choice of progress animation. It is either the default one, whose visibility delay
 * defaults to zero, or a Lottie animation given by resource id.
 */
package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProgressAnimation : Parcelable {

    @Parcelize
    data class Default @JvmOverloads constructor(val visibilityDelay: Long = 0) : ProgressAnimation

    @Parcelize
    data class Lottie(val lottieAnimationResId: Int) : ProgressAnimation
}
