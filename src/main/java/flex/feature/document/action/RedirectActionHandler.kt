/*
 * Turns a redirect action into a load-document command on the context's channel, passing its query
 * and optional document unchanged.
 */
package flex.feature.document.action

import flex.engine.command.DocumentCommand
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

object RedirectActionHandler : ActionHandler<RedirectAction> {
    override fun handle(action: RedirectAction, context: HandlingContext) {
        context.channel.send(DocumentCommand.LoadDocument(action.query, action.document))
    }
}
