/*
 * Fades a view between transparent and opaque with an ObjectAnimator on View.ALPHA, going from 0
 * to 1 on the way in and from 1 to 0 on the way out. Both directions share currentAnimator, so
 * starting either one cancels whatever this instance is already running.
 */
package flex.feature.animation.content.transition.types

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import flex.animation.player.interpolator.InterpolatorFactory
import flex.core.model.Document
import flex.feature.animation.content.transition.TransitionAnimator

class FadeTransitionAnimator(
    private val interpolatorFactory: InterpolatorFactory,
) : TransitionAnimator {
    /**
     * Holds the last started animator so that the next call can cancel it.
     */
    private var currentAnimator: ObjectAnimator? = null

    override fun animateIn(
        view: View,
        option: Document.TransitionSettings.Option,
        listener: Animator.AnimatorListener?
    ) {
        // Cancelling first stops an unfinished fade-out from fighting this fade-in; cancel also
        // fires the old listener's onAnimationCancel and onAnimationEnd.
        currentAnimator?.cancel()

        val animator = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            0f, 1f
        ).apply {
            // The duration is converted to Long, for example 300 becomes 300L; without an
            // interpolator the ObjectAnimator default is kept.
            duration = option.duration.toLong()
            option.interpolator?.let {
                interpolator = interpolatorFactory.createInterpolator(it)
            }
            listener?.let { addListener(it) }
        }

        currentAnimator = animator
        animator.start()
    }

    override fun animateOut(
        view: View,
        option: Document.TransitionSettings.Option,
        listener: Animator.AnimatorListener?
    ) {
        // Same cancellation as in animateIn, so a running fade-in stops before the fade-out
        // starts.
        currentAnimator?.cancel()

        val animator = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            1f, 0f
        ).apply {
            duration = option.duration.toLong()
            option.interpolator?.let {
                interpolator = interpolatorFactory.createInterpolator(it)
            }
            listener?.let { addListener(it) }
        }

        currentAnimator = animator
        animator.start()
    }
}
