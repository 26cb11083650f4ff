/*
 * Maps a document transition kind to a TransitionAnimator, sharing one InterpolatorFactory across
 * every animator it creates.
 */
package flex.feature.animation.content.transition

import flex.animation.player.interpolator.InterpolatorFactory
import flex.core.model.Document
import flex.feature.animation.content.transition.types.FadeTransitionAnimator

class TransitionAnimatorFactory {
    private val interpolatorFactory = InterpolatorFactory()

    /**
     * Only CrossDissolve yields an animator; null or any other transition returns null, so callers
     * must cope with no animation.
     */
    fun createAnimator(transition: Document.TransitionSettings.Option.Transition?): TransitionAnimator? {
        return when (transition) {
            Document.TransitionSettings.Option.Transition.CrossDissolve -> {
                FadeTransitionAnimator(interpolatorFactory)
            }

            else -> null
        }
    }
}
