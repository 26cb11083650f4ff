package flex.actions.factory.handler

import flex.command.CommandChannel
import flex.core.model.Action
import flex.feature.action.handler.ActionHandler

/**
 * Gives the handler of each action a feature brings; null for an action it doesn't handle.
 */
interface ActionHandlerModule {
    fun handler(action: Action): ActionHandler<*>?

    /**
     * For modules whose handlers need the engine's command channel; by default the same as
     * handler(action).
     */
    fun handler(action: Action, channel: CommandChannel): ActionHandler<*>? = handler(action)
}
