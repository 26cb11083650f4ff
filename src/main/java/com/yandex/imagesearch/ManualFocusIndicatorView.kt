/*
 * Draws the tap-to-focus indicator, a 54dp view moved under the touch point whose drawing is
 * delegated to a state enum. start centres the view on the tap, switches to STARTED and loops the
 * scale between 1 and 0.5. showSuccess or showFail switch the ring colour and shrink the scale
 * from its current value to zero, after which the view goes back to IDLE, hides and clears its
 * translation. Every transition cancels the running animator first, so only one animator drives
 * scale at a time.
 */
package com.yandex.imagesearch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.yandex.alicekit.core.utils.Dimens

internal class ManualFocusIndicatorView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Each state draws circles centred at (radius, radius) whose radii are multiplied by the
     * current scale, so animating scale grows or shrinks the rings.
     */
    private enum class State {
        IDLE {
            override fun draw(view: ManualFocusIndicatorView, canvas: Canvas) {
            }
        },
        STARTED {
            override fun draw(view: ManualFocusIndicatorView, canvas: Canvas) {
                // The faint outer ring appears only while focusing: at scale 1 the rings have
                // radii 54 and 40, and at scale 0.5 they have radii 27 and 20.
                canvas.drawCircle(view.radius, view.radius, view.scale * 54, view.faintPaint)
                canvas.drawCircle(view.radius, view.radius, view.scale * 40, view.whitePaint)
            }
        },
        SUCCESS {
            override fun draw(view: ManualFocusIndicatorView, canvas: Canvas) {
                canvas.drawCircle(view.radius, view.radius, view.scale * 40, view.greenPaint)
            }
        },
        FAIL {
            override fun draw(view: ManualFocusIndicatorView, canvas: Canvas) {
                canvas.drawCircle(view.radius, view.radius, view.scale * 40, view.redPaint)
            }
        };

        abstract fun draw(view: ManualFocusIndicatorView, canvas: Canvas)
    }

    private val faintPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // 30.toScale() gives 0.3, so white gets an alpha of round(0.3 * 255) = 77.
            color = withAlpha(Color.WHITE, 30.toScale())
            strokeWidth = dp(2f)
        }

    private val whitePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = dp(2f)
        }

    private val greenPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.GREEN
            strokeWidth = dp(2f)
        }

    private val redPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = dp(2f)
        }

    /**
     * Half the smaller side, set in onSizeChanged; it serves both as the circle centre and as the
     * offset that centres the view on the tap.
     */
    private var radius = 0F

    private var state = State.IDLE

    private var scale = 1F

    /**
     * The single running animator, either the pulse or the shrink; it is null when nothing is
     * animating.
     */
    private var animator: Animator? = null

    // Percent value to a 0..1 fraction
    private fun Int.toScale(): Float {
        return this / 100f
    }

    // Replaces the alpha channel of the color
    private fun withAlpha(color: Int, alpha: Float): Int {
        // Clears the top byte, then ORs in alpha * 255 shifted into it; for example, 0.3 puts 77
        // << 24 over the RGB bits.
        return (color and 0x00FFFFFF) or (Math.round(alpha * 255) shl 24)
    }

    private fun ValueAnimator.addFinishListener(finishListener: () -> Unit) {
        addListener(FinishListenerImpl(finishListener))
    }

    /**
     * Sets the outcome state before the stop animator starts, so the shrink is drawn in the
     * outcome colour from whatever scale the pulse had reached.
     */
    private fun transitionTo(state: State) {
        cancelAnimation()
        this.state = state
        animator = createStopAnimator()
        animator?.start()
    }

    private fun createStartAnimator(): ValueAnimator {
        // Repeats 1 to 0.5 and back (200 ms each way) until cancelled, redrawing on every frame.
        return ValueAnimator.ofFloat(1F, .5F).apply {
            duration = 200
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener {
                scale = it.animatedValue as Float
                invalidate()
            }
        }
    }

    private fun createStopAnimator(): ValueAnimator {
        // Starts from the current scale so the shrink continues smoothly from mid-pulse.
        return ValueAnimator.ofFloat(scale, 0F).apply {
            duration = 200
            interpolator = DecelerateInterpolator()

            addUpdateListener {
                scale = it.animatedValue as Float
                invalidate()
            }
            // A cancelled animator also reports onAnimationEnd, so this reset also runs inside
            // cancelAnimation; start and transitionTo set their state only after that call, which
            // keeps their new state from being overwritten with IDLE.
            addFinishListener {
                cancelAnimation()
                state = State.IDLE
                reset()
            }
        }
    }

    private fun reset() {
        visibility = GONE
        translationX = 0F
        translationY = 0F
    }

    private fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    private fun dp(value: Int): Int {
        return Dimens.dipToPixelsRounded(value)
    }

    private fun dp(value: Float): Float {
        return Dimens.dipToPixels(value)
    }

    fun showSuccess() {
        transitionTo(State.SUCCESS)
    }

    fun showFail() {
        transitionTo(State.FAIL)
    }

    /**
     * Offsets by radius so the view's centre lands on (x, y) relative to its layout position; for
     * example, with a radius of 81 px a tap at (300, 500) gives a translation of (219, 419).
     */
    fun start(x: Float, y: Float) {
        cancelAnimation()
        visibility = VISIBLE
        translationX = x - radius
        translationY = y - radius
        state = State.STARTED
        animator = createStartAnimator()
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        state.draw(this, canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs and always asks for a 54dp square, so radius is normally 27dp.
        setMeasuredDimension(dp(54), dp(54))
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        radius = Math.min(w, h) / 2f
    }

    /**
     * Adapts a lambda to the animator listener and reacts only to the end of an animation.
     */
    private class FinishListenerImpl(private val finishListener: () -> Unit) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            finishListener()
        }
    }

    companion object
}
