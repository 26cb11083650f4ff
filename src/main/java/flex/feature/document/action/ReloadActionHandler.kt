/*
 * Handles a reload action by sending a new reload-document command on the context's channel; the
 * action carries nothing.
 */
package flex.feature.document.action

import flex.engine.command.DocumentCommand
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

object ReloadActionHandler : ActionHandler<ReloadAction> {
    override fun handle(action: ReloadAction, context: HandlingContext) {
        context.channel.send(DocumentCommand.ReloadDocument())
    }
}
