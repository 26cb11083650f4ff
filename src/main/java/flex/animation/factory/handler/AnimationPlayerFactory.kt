/*
 * Creates a new ModularAnimationPlayer on each call, handing it the handler module, error handler
 * and error reporter supplied at construction.
 */
package flex.animation.factory.handler

import flex.animation.player.AnimationPlayer
import flex.health.ErrorReporter

class AnimationPlayerFactory(
    private val handlerModule: AnimationHandlerModule,
    private val errorHandler: AnimationPlayerErrorHandler,
    private val errorReporter: ErrorReporter,
) {
    fun createPlayer(): AnimationPlayer = ModularAnimationPlayer(
        handlerModule = handlerModule,
        errorHandler = errorHandler,
        errorReporter = errorReporter,
    )
}
