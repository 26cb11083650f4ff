/*
 * A view that pulses its own alpha back and forth between two configured values while attached to
 * a window, and takes its background color from a resolved expression. The animation starts on
 * attach and is cancelled on detach. Each start cancels the previous animator first, so repeated
 * attaches never leave two animators driving alpha. With null props the view neither animates nor
 * gets a color.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.yandex.fintechsdk.core.bdui.api.customview.expression.BduiExpressionResolver
import com.yandex.fintechsdk.core.utils.api.time.toMillis
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret.model.CaretViewCustomProps

internal class CaretView(
    context: Context,
    private val props: CaretViewCustomProps?,
) : View(context) {

    private var alphaAnimator: ObjectAnimator? = null

    private companion object
    /**
     * Leaves the background untouched when props or the resolver is null, or when the expression
     * resolves to null; the resolved value is narrowed to Int for setBackgroundColor.
     */
    fun applyBackgroundColor(expressionResolver: BduiExpressionResolver?) {
        if (props == null || expressionResolver == null) return
        expressionResolver.resolveColor(props.colorExpression)?.let {
            setBackgroundColor(it.toInt())
        }
    }

    private fun startAlphaAnimation() {
        props ?: return

        val durationMs = props.duration.toMillis()
        alphaAnimator?.cancel()
        // Repeats forever in reverse mode, so alpha runs startAlpha to endAlpha, back to
        // startAlpha, and so on, each leg taking durationMs.
        val animator = ObjectAnimator.ofFloat(this, "alpha", props.startAlpha, props.endAlpha).apply {
            duration = durationMs
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.start()
        alphaAnimator = animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAlphaAnimation()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so the endless animator stops writing alpha once the view leaves
        // the window.
        alphaAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
