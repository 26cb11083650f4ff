package flex.feature.document.action

import flex.engine.command.DocumentCommand
import flex.engine.model.DocumentActionsCallbacksConfig
import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext

object UpdateDocumentActionHandler : ActionHandler<UpdateDocumentAction> {
    override fun handle(action: UpdateDocumentAction, context: HandlingContext) {
        // The current shared data comes first, so slices of the new document win where both have
        // one.
        val document = action.document.copy(
            shared = context.context.shared.merge(action.document.shared)
        )

        context.channel.send(DocumentCommand.UpdateDocument(document, DocumentActionsCallbacksConfig.get()))
    }
}
