/*
 * Shows a loading overlay whose blur view slides across the button in a loop. show makes the
 * inflated layout visible and starts the translation on the blur view. hide makes the layout
 * invisible, then cancels and resets the same animation object, so a later show starts it again
 * from its first frame.
 */
package com.yandex.payment.divkit.bind

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDivkitButtonLoadingViewBinding

class DKButtonLoadingAnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    companion object

    /**
     * Inflating with this view as parent attaches the layout to it, so the view and its binding
     * stay in step.
     */
    private val binding = PaymentsdkDivkitButtonLoadingViewBinding.inflate(LayoutInflater.from(context), this)

    fun show() {
        binding.root.isVisible = true
        startAnimation()
    }

    fun hide() {
        binding.root.isVisible = false
        stopAnimation()
    }

    // Slides horizontally from one own width to the left across twice the parent's width.
    private val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        -1f,
        Animation.RELATIVE_TO_PARENT,
        2f,
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        0f
    ).apply {
        // Each pass takes one second at constant speed, then starts again from the left with no
        // end until stopAnimation runs.
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatMode = Animation.RESTART
        repeatCount = Animation.INFINITE
    }

    private fun startAnimation() {
        binding.blurView.startAnimation(animation)
    }

    private fun stopAnimation() {
        animation.cancel()
        animation.reset()
    }
}
