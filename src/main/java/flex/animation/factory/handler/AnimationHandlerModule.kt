package flex.animation.factory.handler

import flex.core.model.Animation
import flex.feature.animation.handler.AnimationHandler

/**
 * A class that is responsible for creating animation handlers from a given animation model.
 */
interface AnimationHandlerModule {

    /**
     * Creates a handler for the given animation, if capable.
     */
    fun createHandler(animation: Animation): AnimationHandler<*>?
}
