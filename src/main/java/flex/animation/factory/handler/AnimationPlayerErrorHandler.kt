package flex.animation.factory.handler

import flex.core.model.Animation

/**
 * A basic interface that allows you to handle animation player errors.
 */
interface AnimationPlayerErrorHandler {

    /**
     * Called whenever an error occurs while playing an animation.
     */
    fun onError(animation: Animation, throwable: Throwable)
}
