/*
 * Lays the sloth slab out as a card inside a full-screen frame and animates its corner radius,
 * margins, height and vertical position. setPopupSize and collapse turn requests into a target
 * ViewState. animationPopup runs a ValueAnimator whose frames interpolate from a snapshot of the
 * current state to that target, write the result into the single viewState, and rebuild the slab
 * root's layout params from it. System insets are added on top of the vertical margins. The
 * outline provider reads viewState.cornerRadius, so each layout update also invalidates the
 * outline.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.evraro.size.displayMetrics
import com.evraro.slab.toUi
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.applyBackgroundColor
import com.evraro.visum.applyBackgroundResource
import com.evraro.visum.themedContext
import com.evraro.visum.layouts.FrameLayoutBuilder
import com.evraro.visum.layouts.setEndMargin
import com.evraro.visum.layouts.setStartMargin
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.sloth.performers.webcard.WebCardEvent
import com.yandex.passport.sloth.ui.SlothUiData

internal class WebCardSlothUi(
    private val activity: Activity,
    private val slabProvider: WebCardSlothSlabProvider
) : LayoutUi<FrameLayout>(activity) {

    /**
     * Each access calls toUi on the provider's single slab.
     */
    val slabUi get() = slabProvider.slab.toUi()

    /**
     * Holds the running animation so that a new request can cancel it before starting its own.
     */
    private var animator: ValueAnimator? = null

    /**
     * Latest system bar insets from setSystemInsets, added to the vertical margins on every layout
     * update.
     */
    private var insetTop = 0
    private var insetBottom = 0

    /**
     * Not reassigned in this class, so collapse runs with zero duration and jumps straight to the
     * fullscreen state.
     */
    private var defaultAnimationDuration = 0L
    private val popupAnimationDuration = 200L

    /**
     * Mutable card geometry in pixels; a height of -1 equals
     * FrameLayout.LayoutParams.MATCH_PARENT.
     */
    private data class ViewState(
        var cornerRadius: Float,
        var hMargins: Int,
        var vMargins: Int,
        var height: Int,
        var vBias: WebCardPosition
    ) {
        /**
         * Copies every field in place so the one viewState instance, which the outline provider
         * also reads, keeps its identity.
         */
        fun copyFrom(viewState: ViewState): Unit {
            cornerRadius = viewState.cornerRadius
            hMargins = viewState.hMargins
            vMargins = viewState.vMargins
            height = viewState.height
            vBias = viewState.vBias
        }
    }

    /**
     * Starting geometry is 20dp corners, 16dp margins and 278dp height, anchored at the bottom; at
     * density 2.0 that gives 40f, 32, 32 and 556.
     */
    private val viewState = ViewState(
        cornerRadius = 20 * displayMetrics.density,
        hMargins = (16 * displayMetrics.density).toInt(),
        vMargins = (16 * displayMetrics.density).toInt(),
        height = (278 * displayMetrics.density).toInt(),
        vBias = WebCardPosition.Bottom
    )

    /**
     * Targets zero corners, zero margins and height 0, which animationPopup turns into match
     * parent, centered. It then swaps the frame background for a solid color.
     */
    private fun animateFullscreen(animationDuration: Long) {
        animationPopup(
            cornerRadius = 0.0f, vMargins = 0, hMargins = 0, height = 0,
            position = WebCardPosition.Mid, animationDuration
        )
        root.applyBackgroundColor(ContextCompat.getColor(activity, R.color.passport_roundabout_background))
    }

    /**
     * A null argument keeps the current value for that field, and the animation runs from the
     * current geometry to the merged target.
     */
    private fun animationPopup(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        position: WebCardPosition?,
        animationDuration: Long,
    ) {
        // A stored height of 0 or -1 (match parent) is swapped for the measured height so the
        // animation starts from what is on screen.
        val initialHeight = if (viewState.height <= 0) slabUi.root.height else viewState.height
        // copy makes a separate snapshot, so the start state does not change while frames write
        // into viewState.
        val initialState = viewState.copy().apply {
            this.height = initialHeight
        }
        // A requested height of 0 stretches the card to the whole parent.
        val finalViewState = if (height == 0) {
            // -1 is MATCH_PARENT, so the last frame fills the parent minus margins and insets.
            ViewState(
                cornerRadius ?: viewState.cornerRadius,
                hMargins ?: viewState.hMargins,
                vMargins ?: viewState.vMargins,
                -1, position ?: viewState.vBias,
            )
        } else {
            ViewState(
                cornerRadius ?: viewState.cornerRadius,
                hMargins ?: viewState.hMargins,
                vMargins ?: viewState.vMargins,
                height ?: viewState.height, position ?: viewState.vBias,
            )
        }
        animator?.cancel()

        // With a single value the animator runs from 0 to 1, and updateFrame reads that value as
        // progress.
        animator = ValueAnimator.ofFloat(1f).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                updateFrame(initialState, finalViewState, valueAnimator)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                // After a fullscreen target, height stays at -1, so the next animation measures
                // the real height as its start.
                override fun onAnimationEnd(animation: Animator) {
                    if (height == 0) {
                        viewState.height = -1
                    }
                }

                // A cancelled run keeps the last frame it wrote, and the next animation starts
                // from there.
                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })

            start()
        }
    }

    private fun updateFrame(
        initialState: ViewState,
        finalViewState: ViewState,
        animator: ValueAnimator
    ) {
        // Progress runs from 0 to 1, shaped by the accelerate-decelerate curve.
        val progress = animator.animatedValue as Float

        val currentState =
            interpolateState(initialState to finalViewState, progress)
        // Writing each frame into viewState means a later animation or inset change starts from
        // what is on screen.
        viewState.copyFrom(currentState)

        // All arguments are non-null here, so applyViewState rewrites the same values and then
        // relays out.
        applyViewState(
            viewState.cornerRadius, viewState.vMargins, viewState.hMargins,
            viewState.height, viewState.vBias
        )
    }

    /**
     * Geometry changes only when the slab root already has FrameLayout params; otherwise just the
     * layout request and outline invalidation happen.
     */
    private fun updateLayoutParams() {
        val slabRoot = slabUi.root
        (slabRoot.layoutParams as? FrameLayout.LayoutParams)?.apply {
            height = viewState.height
            width = FrameLayout.LayoutParams.MATCH_PARENT
            setStartMargin(viewState.hMargins)
            setEndMargin(viewState.hMargins)
            // Insets keep the card clear of the system bars on top of its own margins.
            topMargin = viewState.vMargins + insetTop
            bottomMargin = viewState.vMargins + insetBottom
            // vBias picks the edge the card is anchored to, and the card is always centered
            // horizontally.
            gravity = when (viewState.vBias) {
                WebCardPosition.Top -> Gravity.TOP
                WebCardPosition.Mid -> Gravity.CENTER
                WebCardPosition.Bottom -> Gravity.BOTTOM
            } or Gravity.CENTER_HORIZONTAL
            slabRoot.layoutParams = this
        }

        slabUi.root.requestLayout()
        // The outline provider reads cornerRadius, so without this call the rounded clip would lag
        // behind the animation.
        slabUi.root.invalidateOutline()
    }

    /**
     * A descending range such as 20f..0f is empty as a range but still carries both endpoints; at
     * progress 0.25 it gives 20 - 0.25 * 20 = 15f.
     */
    private fun interpolateFloat(range: ClosedFloatingPointRange<Float>, progress: Float): Float {
        return if (range.start < range.endInclusive) {
            val delta = range.endInclusive - range.start
            range.start + progress * delta
        } else {
            val delta = range.start - range.endInclusive
            range.start - progress * delta
        }
    }

    /**
     * Truncates toward zero and clamps a descending result at last. For example, 556..-1 at
     * progress 0.5 gives (556 - 278.5).toInt() = 277, and at progress 1 it gives -1. Equal
     * endpoints take the else branch and return first.
     */
    private fun interpolateInt(range: IntRange, progress: Float): Int {
        return if (range.first < range.last) {
            val delta = range.last - range.first
            (range.first + progress * delta).toInt()
        } else {
            val initial = (range.first - progress * (range.first - range.last)).toInt()
            if (initial < range.last) {
                range.last
            } else initial
        }
    }

    /**
     * Each numeric field moves linearly with progress.
     */
    private fun interpolateState(
        range: Pair<ViewState, ViewState>,
        progress: Float
    ): ViewState {
        return ViewState(
            interpolateFloat(
                range.first.cornerRadius..range.second.cornerRadius,
                progress
            ),
            interpolateInt(
                range.first.hMargins..range.second.hMargins,
                progress
            ),
            interpolateInt(
                range.first.vMargins..range.second.vMargins,
                progress
            ),
            interpolateInt(
                range.first.height..range.second.height,
                progress
            ),
            // The position switches halfway through the animation.
            if (progress < 0.5f) {
                range.first.vBias
            } else {
                range.second.vBias
            }
        )
    }

    private fun acceptLayout(layout: FrameLayout) {
    }

    /**
     * Writes only the non-null values, then rebuilds the layout once.
     */
    private fun applyViewState(
        cornerRadius: Float?,
        vMargins: Int?,
        hMargins: Int?,
        height: Int?,
        vBias: WebCardPosition?
    ) {
        cornerRadius?.let { viewState.cornerRadius = it }
        vMargins?.let { viewState.vMargins = it }
        hMargins?.let { viewState.hMargins = it }
        height?.let { viewState.height = it }
        vBias?.let { viewState.vBias = it }

        updateLayoutParams()
    }

    /**
     * Event sizes are dp and are converted to pixels; height 300 at density 3.0 becomes 900. An
     * unknown mode gives a null position, so the card keeps its current vertical bias.
     */
    private fun applyPopupSize(event: WebCardEvent.SetPopupSize) {
        // Restores the card background that animateFullscreen replaced with a solid color.
        root.applyBackgroundResource(R.drawable.passport_bg_webcard)

        val position = when (event.mode) {
            "bottom" -> WebCardPosition.Bottom
            "top" -> WebCardPosition.Top
            "center" -> WebCardPosition.Mid
            else -> null
        }

        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "position $position")
        }

        val cornerRadius = event.cornerRadius?.toFloat()?.times(displayMetrics.density)
        val vMargins = event.verticalMargins?.toFloat()?.times(displayMetrics.density)?.toInt()
        val hMargins = event.horizontalMargins?.toFloat()?.times(displayMetrics.density)?.toInt()
        val height = event.height?.toFloat()?.times(displayMetrics.density)?.toInt()

        animationPopup(cornerRadius, vMargins, hMargins, height, position, popupAnimationDuration)
    }

    fun collapse() {
        animateFullscreen(defaultAnimationDuration)
    }

    /**
     * The fullscreen mode uses the popup duration; every other mode, including unknown ones, goes
     * to applyPopupSize.
     */
    fun setPopupSize(event: WebCardEvent.SetPopupSize) {
        when (event.mode) {
            "fullscreen" -> animateFullscreen(popupAnimationDuration)
            else -> applyPopupSize(event)
        }
    }

    /**
     * Updates only the vertical margins right away. The stored insets also feed later layout
     * updates. Assigning layoutParams back makes the view apply the new margins.
     */
    fun setSystemInsets(insets: Insets) {
        insetTop = insets.top
        insetBottom = insets.bottom

        val slabRoot = slabUi.root
        (slabRoot.layoutParams as? FrameLayout.LayoutParams)?.apply {
            topMargin = viewState.vMargins + insetTop
            bottomMargin = viewState.vMargins + insetBottom
            slabRoot.layoutParams = this
        }
    }

    enum class WebCardPosition {
        Top,
        Mid,
        Bottom
    }

    /**
     * Binds to the provider's single slab, building it on first use.
     */
    fun bindData(slothUiData: SlothUiData) {
        slabProvider.slab.bind(slothUiData)
    }

    fun dismissSlab() = slabProvider.slab.dismiss()

    /**
     * Applies the initial viewState to the slab root, with gravity fixed to bottom to match the
     * initial vBias. It then installs a rounded-rect outline that reads cornerRadius each time it
     * is computed.
     */
    override fun FrameLayout.onRootCreated() {
        val slabRoot = slabUi.root
        (slabRoot.layoutParams as? FrameLayout.LayoutParams)?.apply {
            height = viewState.height
            width = FrameLayout.LayoutParams.MATCH_PARENT
            setStartMargin(viewState.hMargins)
            setEndMargin(viewState.hMargins)
            topMargin = viewState.vMargins + insetTop
            bottomMargin = viewState.vMargins + insetBottom
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            slabRoot.layoutParams = this
        }

        // Makes the rounded outline also clip the slab's content.
        slabUi.root.clipToOutline = true
        slabUi.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    viewState.cornerRadius
                )
            }

        }

        slabUi.root.requestLayout()
        slabUi.root.invalidateOutline()
    }

    /**
     * Wraps the slab root in a frame with the card background. The frame is added to the enclosing
     * builder only when that builder adds views.
     */
    override fun ViewBuilder.buildView(): FrameLayout {
        val frame = FrameLayoutBuilder(themedContext(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            add(frame)
        }
        frame.applyBackgroundResource(R.drawable.passport_bg_webcard)

        frame.initView(slabUi.root, ::acceptLayout)
        return frame
    }
}
