package flex.animation.factory.handler

import flex.core.model.Animation
import flex.feature.animation.handler.AnimationHandler

/**
 * A class that is responsible for creating animation handlers from a given animation model.
 */
class CompositeAnimationHandlerModule(
    private val handlerModules: List<AnimationHandlerModule>
): AnimationHandlerModule {

    /**
     * Creates a handler for the given animation, if capable.
     */
    override fun createHandler(animation: Animation): AnimationHandler<*>? = handlerModules.firstNotNullOfOrNull {
        // Modules are tried in list order and the first non-null handler wins, so later modules
        // never see that animation. Null when none match.
        it.createHandler(animation)
    }

    constructor(vararg handlerModules: AnimationHandlerModule) : this(handlerModules.asList())

}
