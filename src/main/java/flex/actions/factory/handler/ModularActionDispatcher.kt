package flex.actions.factory.handler

import flex.command.CommandChannel
import flex.core.action.ActionDispatcher
import flex.core.action.DocumentContext
import flex.core.model.Action
import flex.core.model.Document
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.warning

/**
 * Hands each action to the handler of the first module that has one. The handler gets the shown
 * document, this dispatcher for nested actions, the engine's channel and the custom properties.
 */
class ModularActionDispatcher(
    private val modules: List<ActionHandlerModule>,
    private val channel: () -> CommandChannel,
    private val document: () -> Document?,
) : ActionDispatcher, LogContextReceiver {

    override val logger: FlexLogger = FlexLogger.create()

    override fun dispatch(action: Action, command: DocumentContext, customProperties: Map<*, *>) {
        val commandChannel = channel()
        val handler = modules.firstNotNullOfOrNull { it.handler(action, commandChannel) }
        val shown = document()
        if (handler == null || shown == null) {
            logger.warning("No handler or document for ${action::class.java.simpleName}")
            return
        }
        @Suppress("UNCHECKED_CAST")
        (handler as ActionHandler<Action>).handle(
            action,
            HandlingContext(shown, command, this, commandChannel, customProperties.toMutableMap())
        )
    }
}
