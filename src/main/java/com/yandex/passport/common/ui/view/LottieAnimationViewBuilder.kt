/*
 * Lottie view for use in view builders. It plays its animation each time it is attached to a
 * window and stops it on detach, so an animation set up beforehand starts only once the view is on
 * screen.
 */
package com.yandex.passport.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import com.airbnb.lottie.LottieAnimationView
import com.evraro.visum.ui.ViewBuilder

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class LottieAnimationViewBuilder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyleRes: Int = 0,
) : LottieAnimationView(context, attrs, defStyleRes), ViewBuilder {

    override val ctx: Context
        get() = context

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clearAnimation removes any View-level animation, and cancelAnimation stops Lottie
        // playback.
        clearAnimation()
        cancelAnimation()
    }
}
