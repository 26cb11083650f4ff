/*
 * Draws an animated glowing border as two rounded-rectangle strokes per frame: a base stroke,
 * optionally shaded with a linear gradient, and then a white sweep highlight added on top. The
 * constructor starts a repeating animator that updates rotationAngle and invalidates the drawable,
 * and draw reads that angle to rotate the highlight. Showing and hiding the drawable resumes or
 * cancels the animator. Alpha and the color filter are applied to both paints.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.glowingborder

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/**
 * Custom drawable implementing a glowing rectangle border animation.
 * Supports configurable colors, gradients, and timing with bezier interpolation.
 */
internal class GlowingBorderDrawable(
    strokeWidth: Float,
    private val animationDuration: Long,
    private val cornerRadius: Float,
    private val gradientColors: IntArray,
    private val phaseBezier: FloatArray
) : Drawable() {

    /**
     * The base stroke stays solid red only when gradientColors is empty, because otherwise draw
     * sets a shader on this paint.
     */
    private val strokePaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }

    /**
     * Its shader is replaced on every draw, and ADD blending brightens whatever the base stroke
     * already drew.
     */
    private val glowPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
        // Additive blending creates the glow effect
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    }

    private var animator: ValueAnimator? = null

    /**
     * Current rotation angle for sweep gradient in degrees.
     */
    private var rotationAngle: Float = -60f

    /**
     * The animation begins at construction, so it runs even before any bounds or callback are set.
     */
    init {
        startAnimation()
    }

    /**
     * Starts gradient rotation animation, with cubic bezier interpolation when four control points are given.
     * Continuously rotates the sweep gradient 360° with customizable timing
     */
    private fun startAnimation() {
        // The value counts down from 360 to 0, so rotationAngle moves from 300 to -60, one full
        // turn per cycle. Both ends have the same orientation, so the highlight does not jump when
        // a cycle restarts.
        val animator = ValueAnimator.ofFloat(360f, 0f).apply {
            duration = animationDuration
            // Any array size other than 4, including an empty array, falls back to linear timing.
            interpolator = if (phaseBezier.size == 4) {
                // Use bezier with 4 control points (x1, y1, x2, y2)
                PathInterpolator(
                    phaseBezier[0],
                    phaseBezier[1],
                    phaseBezier[2],
                    phaseBezier[3]
                )
            } else {
                LinearInterpolator()
            }
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val animationProgress = it.animatedValue as Float
                // For example, an animated value of 180 gives a rotation of 120°.
                rotationAngle = -60f + animationProgress

                invalidateSelf()
            }
        }
        animator.start()
        this.animator = animator
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        val strokeWidth = strokePaint.strokeWidth

        // Apply gradient only if colors are provided
        if (gradientColors.isNotEmpty()) {
            // The gradient runs diagonally from the top-left to the bottom-right of the stroke
            // centerline. A single color is doubled because a linear gradient needs at least two
            // colors, and the null positions space the colors evenly.
            val gradient = LinearGradient(
                bounds.left + strokeWidth / 2,
                bounds.top + strokeWidth / 2,
                bounds.right - strokeWidth / 2,
                bounds.bottom - strokeWidth / 2,
                if (gradientColors.size == 1) intArrayOf(gradientColors[0], gradientColors[0]) else gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
            // The shader stays on the paint and is rebuilt on every draw.
            strokePaint.shader = gradient
        }

        // The rectangle is inset by half the stroke width so the stroke, which is centered on the
        // path, stays within bounds. For example, with a stroke width of 4 and bounds from 0 to
        // 100, the rectangle runs from 2 to 98.
        val rect = RectF(
            bounds.left + strokeWidth / 2,
            bounds.top + strokeWidth / 2,
            bounds.right - strokeWidth / 2,
            bounds.bottom - strokeWidth / 2
        )
        
        // Draw static rounded rectangle base
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)

        // This is drawn after the base stroke so the additive glow lands on top of it.
        drawSweepGlow(bounds, canvas, strokeWidth)
    }

    private fun drawSweepGlow(
        bounds: Rect,
        canvas: Canvas,
        strokeWidth: Float
    ) {
        val centerX = bounds.width() / 2f
        val centerY = bounds.height() / 2f
        val radiusInner = 0.5f
        // The white peak sits at half a turn and fades to transparent by 0.3 and 0.7, so the
        // visible arc covers 144° of the sweep.
        val sweepShader = SweepGradient(
            centerX,
            centerY,
            intArrayOf(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.WHITE,
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            floatArrayOf(0f, 0.3f, radiusInner, 0.7f, 1f)
        )
        val matrix = Matrix()
        // Rotating the shader, rather than the canvas, moves only the highlight while the border
        // shape stays still.
        matrix.postRotate(rotationAngle, centerX, centerY)

        sweepShader.setLocalMatrix(matrix)
        glowPaint.shader = sweepShader

        // Draw border stroke with sweep gradient
        val rect = RectF(
            bounds.left + strokeWidth / 2,
            bounds.top + strokeWidth / 2,
            bounds.right - strokeWidth / 2,
            bounds.bottom - strokeWidth / 2
        )
        
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, glowPaint)
    }

    /**
     * When the drawable becomes visible again, the animator starts from the beginning of a cycle,
     * because hiding cancels it rather than pausing it.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            animator?.let { if (!it.isStarted) it.start() }
        } else {
            animator?.cancel()
        }
        return changed
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        glowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        glowPaint.colorFilter = colorFilter
    }

    /**
     * The result is translucent because the sweep is mostly transparent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
