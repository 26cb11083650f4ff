/*
 * Sizes, positions and rounds the corners of a web view card inside a ConstraintLayout, and
 * switches which of the progress, curtain, error and web views are visible. Every geometry change
 * writes into one mutable ViewState, which the outline provider set in init also reads for its
 * corner radius. updateLayoutParams then copies that state into the web view's layout params.
 * animateState either applies the requested values at once or interpolates from a snapshot of the
 * state toward a target. A ValueAnimator drives the interpolation, and each frame writes its
 * result back into the same state object.
 */
package com.yandex.passport.internal.ui.domik.card

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.c
import com.yandex.passport.internal.ui.domik.webam.webview.WebViewHolder
import com.yandex.passport.internal.ui.webview.WebErrorLayout
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.IntRange

internal class WebCardViewController(
    private val container: ConstraintLayout,
    private val progressView: View?,
    private val errorLayout: WebErrorLayout,
    private val webViewCurtain: View?,
    override val webView: WebView
) : WebViewHolder {

    /**
     * Mutable geometry of the card, in pixels except vBias, which is the vertical bias from 0 to
     * 1.
     */
    private data class ViewState(
        var cornerRadius: Float,
        var hMargins: Int,
        var vMargins: Int,
        var height: Int,
        var vBias: Float
    ) {
        /**
         * Copies the fields in place instead of replacing the object, because the outline provider
         * keeps reading this same instance.
         */
        fun copyFrom(other: ViewState) {
            cornerRadius = other.cornerRadius
            hMargins = other.hMargins
            vMargins = other.vMargins
            height = other.height
            vBias = other.vBias
        }
    }

    /**
     * The bias is written to ConstraintLayout's verticalBias, so 0 pins the card to the top, 0.5
     * centres it and 1 pins it to the bottom.
     */
    enum class WebCardPosition(val bias: Float) {
        Top(0f),
        Mid(.5f),
        Bottom(1f)
    }

    private val state = ViewState(c(0), b(0), b(0), b(0), WebCardPosition.Bottom.bias)

    private var animator: ValueAnimator? = null

    /**
     * Rounded corners come from clipping to an outline whose radius is read from state each time
     * the outline is rebuilt.
     */
    init {
        webView.clipToOutline = true
        webView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, state.cornerRadius)
            }
        }
    }

    private fun updateLayoutParams() {
        // In ConstraintLayout a size of 0 means match constraints, so width always fills the space
        // between the margins, and a state height of 0 fills the container vertically.
        with(webView.layoutParams as ConstraintLayout.LayoutParams) {
            height = state.height
            width = 0
            // Both the left/right and the start/end margins are set so that the result is the same
            // in either layout direction.
            leftMargin = state.hMargins
            rightMargin = state.hMargins
            marginStart = state.hMargins
            marginEnd = state.hMargins
            topMargin = state.vMargins
            bottomMargin = state.vMargins
            verticalBias = state.vBias
        }
        webView.requestLayout()
        // The outline is cached, so after a radius or size change it must be invalidated for the
        // new corners to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.invalidateOutline()
        }
    }

    /**
     * Both branches compute start + (end - start) * x; for example 10..4 at x = 0.5 gives 10 - 6 *
     * 0.5 = 7. A reversed range is empty, but its endpoints are still kept.
     */
    private fun interpolateFloat(range: ClosedFloatingPointRange<Float>, x: Float): Float {
        return if (range.start < range.endInclusive)
            range.start + (range.endInclusive - range.start) * x
        else
            range.start - (range.start - range.endInclusive) * x
    }

    /**
     * Same formula as interpolateFloat, truncated toward zero by toInt; for example 100..40 at x =
     * 0.5 gives 100 - 30 = 70.
     */
    private fun interpolateInt(range: IntRange, x: Float): Int {
        return if (range.first < range.last)
            (range.first + (range.last - range.first) * x).toInt()
        else
            (range.first - (range.first - range.last) * x).toInt()
    }

    private fun interpolateState(states: Pair<ViewState, ViewState>, fraction: Float): ViewState {
        return ViewState(
            interpolateFloat(states.first.cornerRadius..states.second.cornerRadius, fraction),
            interpolateInt(states.first.hMargins..states.second.hMargins, fraction),
            interpolateInt(states.first.vMargins..states.second.vMargins, fraction),
            interpolateInt(states.first.height..states.second.height, fraction),
            interpolateFloat(states.first.vBias..states.second.vBias, fraction)
        )
    }

    /**
     * A null argument leaves that field unchanged, and the layout is refreshed in every case.
     */
    private fun applyState(@Px cornerRadius: Float?, @Px verticalMargins: Int?, @Px horizontalMargins: Int?, @Px height: Int?, verticalBias: Float?) {
        if (cornerRadius != null) state.cornerRadius = cornerRadius
        if (verticalMargins != null) state.vMargins = verticalMargins
        if (horizontalMargins != null) state.hMargins = horizontalMargins
        if (height != null) state.height = height
        if (verticalBias != null) state.vBias = verticalBias
        updateLayoutParams()
    }

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        errorLayout.hide()
        progressView?.visibility = View.VISIBLE
        webViewCurtain?.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }

    override fun showWebView() {
        errorLayout.hide()
        progressView?.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.requestFocus()
    }

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun animateState(cornerRadius: Float?, @Px verticalMargins: Int?, @Px horizontalMargins: Int?, @Px height: Int?, position: WebCardPosition?, animate: Boolean) {
        if (animate) {
            // A height of 0 means match constraints and has no pixel size to start from, so the
            // container's measured height stands in as the starting value.
            val fromHeight = if (state.height == 0) container.height else state.height

            val fromState = state.copy()
            fromState.height = fromHeight
            // A target height of 0 is also swapped for the container height so the card can grow
            // smoothly to fill it; a null target keeps the current height.
            val toState = ViewState(
                cornerRadius ?: state.cornerRadius,
                horizontalMargins ?: state.hMargins,
                verticalMargins ?: state.vMargins,
                if (height == 0) container.height else height ?: state.height,
                position?.bias ?: state.vBias
            )

            // Stops any running animation so that two animators never write into the shared state
            // at once.
            animator?.cancel()

            // With one value the animated fraction runs up to 1 over 200 ms and is used directly
            // as the interpolation weight.
            val animator = ValueAnimator.ofFloat(1f).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
            animator.addUpdateListener { animation ->
                val x = animation.animatedValue as Float
                val newState = interpolateState(fromState to toState, x)

                state.copyFrom(newState)

                // Every argument is non-null here, so this only pushes the freshly copied state
                // into the layout params.
                applyState(state.cornerRadius, state.vMargins, state.hMargins, state.height, state.vBias)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Puts the height back to 0 after animating to the container height, so the
                    // card goes on tracking the container through match constraints. Android also
                    // calls onAnimationEnd after a cancel, so a cancel resets it too.
                    if (height == 0) {
                        state.height = 0
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()

            this.animator = animator
        } else {
            // Without animation a height of 0 is applied as is, which sets match constraints
            // directly.
            applyState(cornerRadius, verticalMargins, horizontalMargins, height, position?.bias)
        }
    }

    /**
     * Removes the corner radius and margins, fills the container height and centres the card.
     */
    fun animateToMid(animate: Boolean) {
        animateState(
            0f, 0, 0,
            0, WebCardPosition.Mid, animate
        )
    }

    /**
     * Hides the progress view and the curtain; unless hideWebView is set, the web view stays
     * visible next to the error layout.
     */
    fun showError(code: Int, hideWebView: Boolean) {
        errorLayout.show(code)
        progressView?.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        if (hideWebView) {
            webView.visibility = View.GONE
        }
    }
}
