/*
 * Draws three concentric rings of arcs that spin while the view is attached to a window. An
 * animator started on attach writes a 0..1 progress and invalidates the view. onDraw turns that
 * progress into a rotation for each ring, using the bounds and stroke width that onSizeChanged
 * computed. Color and alpha changes go to the single shared Paint.
 */
package com.yandex.passport.internal.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorRes
import com.dorvivex.darkside.cookies.noGetter
import kotlin.math.min
import kotlin.math.roundToInt

class FancyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0.0f
    private var animator: Animator? = null
    private var strokeWidth = 1f

    /**
     * Rings go from inner to outer; ratio scales each ring against half the view size, and the
     * middle ring's speed of -1 spins it backwards.
     */
    private val circles: List<Circle> = listOf(
        Circle(ratio = 1f / 3f, spec = firstArcs),
        Circle(ratio = 2f / 3f, speed = -1, spec = secondArcs),
        Circle(ratio = 1f, spec = thirdArcs)
    )

    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = Color.BLACK
        // This is qualified because a bare strokeWidth here would mean the Paint's own; the view
        // field, declared above, is already 1f.
        strokeWidth = this@FancyProgressBar.strokeWidth
    }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    @setparam:ColorRes
    var colorResource: Int
        get() = noGetter()
        set(value) {
            color = context.getColor(value)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (circle in circles) {
            drawCircle(canvas, circle, progress * 360 * circle.speed)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is a fifteenth of the shorter side, so 150x150 gives 10px; layout has to come
        // after this because the bounds subtract the stroke.
        strokeWidth = min(w, h) / 15f
        paint.strokeWidth = strokeWidth
        for (circle in circles) {
            layoutCircle(circle, w, h)
        }
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        paint.alpha = (255 * alpha).roundToInt()
    }

    private fun layoutCircle(circle: Circle, w: Int, h: Int) {
        circle.bounds.apply {
            // Insetting by the stroke keeps it inside the view; for 150x150 with a 10px stroke,
            // ratio 1/3 gives left 60 and right 90.
            left = (1f - circle.ratio) * (w / 2f) + strokeWidth
            right = (w / 2f) * (circle.ratio + 1f) - strokeWidth
            top = (1f - circle.ratio) * (h / 2f) + strokeWidth
            bottom = (h / 2f) * (1f + circle.ratio) - strokeWidth
        }
    }

    private fun drawCircle(canvas: Canvas, circle: Circle, rotation: Float) {
        circle.spec.forEach { (startAngle, sweepAngle) ->
            canvas.drawArc(circle.bounds, startAngle + rotation, sweepAngle, false, paint)
        }
    }

    private fun startAnimation() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1400L
            // Progress 1 maps to 360°, the same as 0, so a restart shows no jump, while the
            // interpolator eases the spin near each turn.
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun stopAnimation() {
        // Cancelling stops updates to a detached view; the next attach builds a new animator.
        animator?.cancel()
        animator = null
    }
}
