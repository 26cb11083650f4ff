/*
 * Defines how a view is animated in or out for a transition option, with an optional listener for
 * the animator's events.
 */
package flex.feature.animation.content.transition

import android.animation.Animator
import android.view.View

import flex.core.model.Document

interface TransitionAnimator {
    fun animateIn(
        view: View,
        option: Document.TransitionSettings.Option,
        listener: Animator.AnimatorListener?
    )

    fun animateOut(
        view: View,
        option: Document.TransitionSettings.Option,
        listener: Animator.AnimatorListener?
    )
}
