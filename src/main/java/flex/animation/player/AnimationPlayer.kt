/*
 * Contract for playing an Animation on a view wrapped as AnimatableView.
 */
package flex.animation.player

import flex.core.model.Animation

interface AnimationPlayer {
    fun play(animation: Animation, view: AnimatableView)
}
