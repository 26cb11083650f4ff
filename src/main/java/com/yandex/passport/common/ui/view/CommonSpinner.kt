/*
 * Draws a stroked arc that starts at the top, grows from 0 to 270 degrees in one second and stays
 * there, while the whole view rotates endlessly every two seconds. startAnimation runs both
 * animators together; the sweep listener stores the angle and invalidates, and onDraw reads it.
 * The color can be set directly or from a resource.
 */
package com.yandex.passport.common.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import com.evraro.cookies.noGetter

class CommonSpinner(context: Context) : View(context) {
    private val paint = Paint()
    private var sweepAngle = 0f
    private var maxSweep = 270f

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        // The width is in raw pixels, not dp.
        paint.strokeWidth = 8f
        paint.strokeCap = Paint.Cap.ROUND
    }

    fun startAnimation() {
        // Анимация для изменения sweepAngle
        val animatorSweep = ValueAnimator.ofFloat(0f, maxSweep).apply {
            this.duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { animation: ValueAnimator ->
                sweepAngle = animation.animatedValue as Float
                invalidate() // Перерисовываем View при изменении sweepAngle
            }
        }

        // Анимация для вращения View
        val animatorRotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        AnimatorSet().apply {
            playTogether(animatorSweep, animatorRotation)
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Параметры для отрисовки арки
        val radius = (minOf(width, height) - paint.strokeWidth) / 2
        val cx = width / 2f
        val cy = height / 2f

        // Рисуем дугу, начиная с верхней точки
        canvas.drawArc(
            cx - radius,
            cy - radius,
            cx + radius,
            cy + radius,
            -90f,
            sweepAngle,
            false,
            paint
        )
    }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    /**
     * The color can only be written here; the setter resolves the resource and passes it through
     * the color setter.
     */
    var colorResource: Int
        get() = noGetter()
        set(@ColorRes value) {
            color = context.resources.getColor(value)
            invalidate()
        }

}
