package flex.animation.factory.handler

import flex.animation.player.AnimatableView
import flex.animation.player.AnimationPlayer
import flex.core.model.Animation
import flex.health.ErrorReporter

/**
 * Finds the handler for each animation through [handlerModule]; an animation that no module knows
 * goes to [errorHandler] and is reported as a soft error.
 */
internal class ModularAnimationPlayer(
    private val handlerModule: AnimationHandlerModule,
    private val errorHandler: AnimationPlayerErrorHandler,
    private val errorReporter: ErrorReporter,
) : AnimationPlayer {

    override fun play(animation: Animation, view: AnimatableView) {
        if (handlerModule.createHandler(animation) != null) return
        val error = IllegalStateException("No animation handler for ${animation::class.java.simpleName}")
        errorHandler.onError(animation, error)
        errorReporter.softError(
            key = "AnimationHandlerNotFound",
            message = error.message.orEmpty(),
            location = "ModularAnimationPlayer.play",
            throwable = error,
        )
    }
}
